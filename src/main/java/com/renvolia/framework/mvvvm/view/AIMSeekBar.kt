/*
 * Plain seek bar subclass that adds only a nested listener interface for seek-start and
 * progress-change callbacks.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class AIMSeekBar(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs) {

    interface SeekBarListener {
        fun onSeekStart()
        fun onProgressChanged(progress: Int)
    }
}
