package com.renvolia.framework.mvvvm.view

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.DialogFragment

/**
 * A time picker dialog opened at the given hour and minute; the time set is handed to its listener.
 */
class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    interface OnTimeChangedListener {
        fun onTimeChanged(hour: Int, minute: Int)
    }

    private var listener: OnTimeChangedListener? = null

    fun setOnTimeChangedListener(listener: OnTimeChangedListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return TimePickerDialog(requireContext(), this, args.getInt("hour"), args.getInt("minute"),
            DateFormat.is24HourFormat(requireContext()))
    }

    override fun onTimeSet(view: android.widget.TimePicker?, hourOfDay: Int, minute: Int) {
        listener?.onTimeChanged(hourOfDay, minute)
    }

    companion object {
        fun newInstance(hour: Int, minute: Int) = TimePickerFragment().apply {
            arguments = Bundle().apply {
                putInt("hour", hour)
                putInt("minute", minute)
            }
        }
    }
}
