/*
 * Builds the alarm form from AlarmSettingsManager's LiveData values and writes each change
 * straight back to the manager. The time, day rows and station are set up once in onViewCreated,
 * and show re-reads the switch and time label after a new time is picked.
 */
package com.renvolia.templateapp.view.activity.alarmsettings

import android.os.Bundle
import ui.text.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import alarm.AlarmSettingsManager
import app.binding.FragmentAlarmSettingsBinding
import app.content.AppManager
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.framework.mvvvm.view.AIMTimePickerDialog
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import java.util.Calendar

/** The alarm being edited (AlarmSettingsManager): on/off, time, days of the week and station; back or confirm. */
class AlarmSettingsFragment : Fragment(R.layout.fragment_alarm_settings) {

    private val binding: FragmentAlarmSettingsBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Works only under AlarmSettingsActivity; any other host fails this cast.
        val manager = (requireActivity() as AlarmSettingsActivity).viewModel.manager
        val strings = LanguagesFeedRepo.strings
        // An unset value reads as off.
        binding.alarmEnabled.isChecked = manager.enabled.value == true
        binding.alarmEnabled.setOnCheckedChangeListener { _, on -> manager.enabled.value = on }
        // Size carries the hour as width and the minute as height; with no stored time the picker
        // starts at 07:00.
        binding.alarmTimePicker.time = Size(manager.hour.value ?: 7, manager.minute.value ?: 0)
        binding.alarmTimePicker.onTimeSetListener = object : AIMTimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(time: Size) {
                manager.setTime(time.width, time.height)
                show(manager)
            }
        }
        // Rows run Monday to Sunday in this fixed order, even though Calendar.SUNDAY is the lowest
        // constant.
        listOf(
            Calendar.MONDAY to strings.day_mon, Calendar.TUESDAY to strings.day_tue, Calendar.WEDNESDAY to strings.day_wed,
            Calendar.THURSDAY to strings.day_thu, Calendar.FRIDAY to strings.day_fri, Calendar.SATURDAY to strings.day_sat,
            Calendar.SUNDAY to strings.day_sun
        ).forEach { (day, label) ->
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.alarm_day_check_list_row, binding.alarmDays, false) as CheckBox
            row.text = label
            row.isChecked = day in manager.days.value.orEmpty()
            // The listener is added after isChecked is set, so filling the row toggles nothing;
            // each tap flips the day rather than setting it.
            row.setOnCheckedChangeListener { _, _ -> manager.toggleDay(day) }
            binding.alarmDays.addView(row)
        }
        // Read once, so a spinner position always indexes this same list.
        val stations = AppManager.getStations()
        binding.alarmStation.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, stations.map { it.name })
        // An unknown or unset station id gives index -1, which is coerced to 0, so the first
        // station is shown.
        binding.alarmStation.setSelection(stations.indexOfFirst { it.stationId == manager.stationId.value }.coerceAtLeast(0))
        binding.alarmStation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                manager.stationId.value = stations[position].stationId
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.alarmBack.setOnClickListener { manager.back() }
        binding.alarmConfirm.setOnClickListener { manager.confirm() }
        // Fills the time label once before any change.
        show(manager)
    }

    private fun show(manager: AlarmSettingsManager) {
        binding.alarmEnabled.isChecked = manager.enabled.value == true
        // Example: hour 7 and minute 5 show as "07:05".
        binding.alarmTime.text = String.format("%02d:%02d", manager.hour.value ?: 7, manager.minute.value ?: 0)
    }
}
