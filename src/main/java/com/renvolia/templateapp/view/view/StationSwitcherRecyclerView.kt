/*
 * A horizontal station row whose drags can be switched off with setScrollingEnabled, which takes
 * effect from the next touch event.
 */
package com.renvolia.templateapp.view.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The drawer's horizontal row of stations. With few stations scrolling is turned off, so the row
 * takes no drags.
 */
class StationSwitcherRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var scrollingEnabled = true

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    fun setStationSwitcherAdapter(adapter: Adapter<*>) {
        this.adapter = adapter
    }

    /**
     * Not intercepting still lets taps reach the station cells; with onTouchEvent also returning
     * false, the row itself never takes a drag.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = scrollingEnabled && super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean = scrollingEnabled && super.onTouchEvent(e)
}
