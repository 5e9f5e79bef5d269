/*
 * Declares the callbacks for an alarm's change and for its cancellation, each given the alarm.
 */
package app.alarmclock

import alarmmodel.Alarm

/** Told when the alarm is set again or switched off. */
interface AlarmListener {
    fun onAlarmChanged(alarm: Alarm)
    fun onAlarmCanceled(canceledAlarm: Alarm)
}
