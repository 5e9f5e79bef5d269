package com.renvolia.templateapp.view.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.actions.LockScrollView

/**
 * Nested web view for news details with scrollbars, long press and haptic feedback disabled.
 */
class NewsDetailNestedWebView : LockScrollView {

    //Region Init
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupWebView()
    }
    //Region Setup Web view
    @SuppressLint("ClickableViewAccessibility")
    private fun setupWebView() {
        // Scrollbars, long press and haptics are off; the always-true long-click listener consumes
        // long presses so no default long-press handling runs.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        this.isVerticalScrollBarEnabled = false
        this.isHorizontalScrollBarEnabled = false
        this.isLongClickable = false
        this.setOnLongClickListener({ true })

        this.isHapticFeedbackEnabled = false
    }
}
