/*
 * Builds an alarm whose notification text comes from the given localized strings, registers it,
 * and keeps the registry's first item so getNextAlarm can return it later.
 */
package app.alarm

import android.content.Context
import com.renvolia.framework.alarm.AlarmItem
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.receiver.AlarmReceiver
import alarmmodel.Alarm
import alarmscheduling.AlarmBuilder
import alarmscheduling.AlarmRegistry
import alarmscheduling.AlarmRequest

object AlarmScheduler {

    private var nextAlarm: Alarm = AlarmItem()

    fun schedule(strings: Languages.Language.Strings, context: Context?) {

        val alarmBuilder = AlarmBuilder(context).apply {
            // A missing notification text is replaced with an empty string rather than passed as
            // null.
            setText(strings.alarm_notification_text ?: "")
        }

        val alarm =
                AlarmRequest(AlarmReceiver::class.java, AppLifecycleManager, alarmBuilder)

        AlarmRegistry.register(alarm)
        // A null first entry falls back to a fresh AlarmItem, so getNextAlarm never returns null.
        nextAlarm = AlarmRegistry.items()[0] ?: AlarmItem()
    }

    fun getNextAlarm(): Alarm {
        return nextAlarm
    }
}
