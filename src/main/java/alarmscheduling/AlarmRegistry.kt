/*
 * Keeps one alarm in shared preferences, caches it in memory and turns it into a system alarm
 * clock. save writes both the cache and the preferences. register reloads from preferences and
 * builds a broadcast intent carrying the station id and the AlarmBuilder text. It then sets or
 * cancels that intent through AlarmManager and tells AlarmListeners which of the two happened.
 * items exposes the cached alarm.
 */
package alarmscheduling

import alarmmodel.Alarm
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.alarmclock.AlarmListener
import com.renvolia.framework.alarm.AlarmItem
import com.renvolia.framework.lifecycle.AppLifecycleManager
import java.util.concurrent.CopyOnWriteArrayList

/** What the alarm's notification says when it rings. */
class AlarmBuilder(val context: Context?) {
    var text: String = ""
        private set

    fun setText(text: String) {
        this.text = text
    }
}

/** Schedules the stored alarm to be delivered to [receiver]. */
class AlarmRequest(val receiver: Class<*>, val lifecycleManager: AppLifecycleManager, val builder: AlarmBuilder)

/**
 * Keeps the app's alarm (stored in preferences) and schedules it with the system alarm service: the
 * receiver gets the station id and the notification text when it rings.
 */
object AlarmRegistry {
    /**
     * These keys are public so the receiver reads the extras under the same names.
     */
    const val EXTRA_STATION = "alarm_station_id"
    const val EXTRA_TEXT = "alarm_text"
    private const val PREFS = "alarm_settings"

    private val listeners = CopyOnWriteArrayList<AlarmListener>()
    private var alarm: AlarmItem? = null

    fun addListener(listener: AlarmListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AlarmListener) {
        listeners.remove(listener)
    }

    /**
     * Missing keys give hour 7, minute 0, no days, no station and off. Days are stored as strings
     * in a string set and parsed back with toInt. The result also becomes the cached alarm.
     */
    fun load(context: Context): AlarmItem = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).run {
        AlarmItem(
            getInt("hour", 7), getInt("minute", 0),
            getStringSet("days", emptySet())!!.map { it.toInt() }.toSet(),
            getString("station", null), getBoolean("enabled", false)
        )
    }.also { alarm = it }

    fun save(context: Context, item: AlarmItem) {
        // The cache changes at once. apply() updates the in-memory preferences immediately and
        // writes to disk in the background, so a following load sees the new values.
        alarm = item
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt("hour", item.hour).putInt("minute", item.minute)
            .putStringSet("days", item.days.map { it.toString() }.toSet())
            .putString("station", item.stationId).putBoolean("enabled", item.isEnabled).apply()
    }

    /** Sets the stored alarm for its next time, or cancels it when it is off. */
    fun register(request: AlarmRequest) {
        // With no context nothing is scheduled or cancelled, and no listener is told.
        val context = request.builder.context ?: return
        // This reads preferences rather than the cache, and refreshes the cache as it does so.
        val item = load(context)
        val intent = Intent(context, request.receiver)
            .putExtra(EXTRA_STATION, item.stationId)
            .putExtra(EXTRA_TEXT, request.builder.text)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call address the same pending
        // intent. A new schedule therefore replaces the old one with the latest extras, and cancel
        // finds it by the same match.
        val pending = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The value returned here is used as the wall-clock trigger in milliseconds. A null result
        // cancels instead.
        val time = item.nextTime(System.currentTimeMillis())
        if (time == null) {
            manager.cancel(pending)
            listeners.forEach { it.onAlarmCanceled(item) }
        } else {
            // No show intent is passed with the alarm clock info.
            manager.setAlarmClock(AlarmManager.AlarmClockInfo(time, null), pending)
            listeners.forEach { it.onAlarmChanged(item) }
        }
    }

    /**
     * A one-element list holding the cached alarm, which is null until load or save has run.
     */
    fun items(): List<Alarm?> = listOf(alarm)
}
