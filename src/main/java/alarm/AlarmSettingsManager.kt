/*
 * Holds the fields of one alarm as LiveData for the settings screen. load() fills them from
 * AlarmRegistry and notifies listeners, and setTime and toggleDay edit them. confirm() saves an
 * AlarmItem through AlarmRegistry, reschedules through AlarmScheduler, then notifies listeners.
 * back() only notifies listeners.
 */
package alarm

import alarmscheduling.AlarmRegistry
import androidx.lifecycle.MutableLiveData
import app.alarm.AlarmScheduler
import app.content.AppManager
import app.viewmodel.ListenerViewModel
import com.renvolia.framework.alarm.AlarmItem
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The alarm being edited on the settings screen: time, days, station and on/off. confirm() stores and
 * schedules it; back() leaves it unchanged.
 */
class AlarmSettingsManager : ListenerViewModel() {

    interface AlarmSettingsListener {
        fun onManagerChanged(manager: AlarmSettingsManager) {}
        fun onConfirm()
        fun onBackPressed()
    }

    /**
     * Copy-on-write, so a listener may add others while it is being notified.
     */
    private val listeners = CopyOnWriteArrayList<AlarmSettingsListener>()

    val hour = MutableLiveData<Int>()
    val minute = MutableLiveData<Int>()
    val days = MutableLiveData<Set<Int>>()
    val stationId = MutableLiveData<String?>()
    val enabled = MutableLiveData<Boolean>()

    fun addListener(listener: AlarmSettingsListener) {
        // A listener that is already present is not added twice.
        listeners.addIfAbsent(listener)
    }

    /** Reads the stored alarm; a new alarm plays the current station. */
    fun load() {
        // Without an app context the editor starts from a default AlarmItem.
        val alarm = AppManager.context?.let { AlarmRegistry.load(it) } ?: AlarmItem()
        hour.value = alarm.hour
        minute.value = alarm.minute
        days.value = alarm.days
        stationId.value = alarm.stationId ?: AppManager.getCurrentStation()?.stationId
        enabled.value = alarm.isEnabled
        listeners.forEach { it.onManagerChanged(this) }
    }

    fun setTime(hourOfDay: Int, minuteOfHour: Int) {
        hour.value = hourOfDay
        minute.value = minuteOfHour
        // Choosing a time always switches the alarm on.
        enabled.value = true
    }

    fun toggleDay(day: Int) {
        val current = days.value.orEmpty()
        // Example: with days {1, 3}, toggleDay(3) gives {1} and toggleDay(5) gives {1, 3, 5}.
        days.value = if (day in current) current - day else current + day
    }

    fun confirm() {
        AppManager.context?.let {
            // The fallbacks 7 and 0 match the hour and minute defaults of AlarmRegistry.load.
            AlarmRegistry.save(it, AlarmItem(hour.value ?: 7, minute.value ?: 0, days.value.orEmpty(), stationId.value, enabled.value == true))
            // Scheduling runs after the save. Without a context nothing is saved or scheduled, yet
            // listeners still receive onConfirm.
            AlarmScheduler.schedule(LanguagesFeedRepo.getStrings(), it)
        }
        listeners.forEach { it.onConfirm() }
    }

    fun back() {
        listeners.forEach { it.onBackPressed() }
    }
}
