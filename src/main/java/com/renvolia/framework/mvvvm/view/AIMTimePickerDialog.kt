/*
 * Clickable frame that opens a TimePickerFragment seeded with the current time and stores the
 * picked time in a Size, with the hour in width and the minute in height. A click walks the
 * context chain to a FragmentActivity. The fragment reports back through onTimeChanged, which
 * notifies the data-binding listener and then onTimeSetListener.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.InverseBindingListener
import androidx.fragment.app.FragmentActivity
import logging.Logger
import ui.text.Size

class AIMTimePickerDialog(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    View.OnClickListener, TimePickerFragment.OnTimeChangedListener {

    var time: Size = Size()

    var timeChangeListener: InverseBindingListener? = null

    var onTimeSetListener: OnTimeSetListener? = null

    init {
        setOnClickListener(this)
    }

    private fun showPicker(activity: FragmentActivity) {
        try {
            TimePickerFragment.newInstance(time.width, time.height).apply {
                setOnTimeChangedListener(this@AIMTimePickerDialog)
                show(activity.supportFragmentManager, "timepicker")
            }
        } catch (exception: IllegalStateException) {
            Logger.log(this, exception, "Error loading AIMTimePickerFragment")
        }
    }

    private fun getActivity(): FragmentActivity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        // Reached when no ContextWrapper in the chain is a FragmentActivity; the click then does
        // nothing.
        return null
    }

    override fun onTimeChanged(hour: Int, minute: Int) {
        time = Size(hour, minute)
        timeChangeListener?.onChange()
        onTimeSetListener?.onTimeSet(time)
    }

    override fun onClick(v: View) {
        getActivity()?.also {
            showPicker(it)
        }
    }

    interface OnTimeSetListener {
        fun onTimeSet(time: Size)
    }
}
