/*
 * Alarm model that finds its next ring time with Calendar in the device's default time zone.
 */
package com.renvolia.framework.alarm

import alarmmodel.Alarm
import java.util.Calendar

/**
 * The app's wake-up alarm: the time of day, the week days it rings on (Calendar.SUNDAY..SATURDAY; none means
 * once) and the station it plays.
 */
class AlarmItem(
    var hour: Int = 7,
    var minute: Int = 0,
    var days: Set<Int> = emptySet(),
    var stationId: String? = null,
    override var isEnabled: Boolean = false
) : Alarm {

    /** When it next rings after [now], or null while it is off. */
    fun nextTime(now: Long): Long? {
        if (!isEnabled) return null
        // Starts from today at the set hour and minute, with seconds and milliseconds cleared.
        val c = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Steps one day at a time until the time is after now and, when days are set, falls on one
        // of them. For example, 07:00 with days {MONDAY}, checked at Monday 08:00, gives next
        // Monday 07:00; with no days it gives tomorrow 07:00.
        while (c.timeInMillis <= now || (days.isNotEmpty() && c.get(Calendar.DAY_OF_WEEK) !in days)) {
            c.add(Calendar.DAY_OF_YEAR, 1)
        }
        return c.timeInMillis
    }
}
