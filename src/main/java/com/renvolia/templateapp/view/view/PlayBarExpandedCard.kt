/*
 * Shows itself on expand and registers a back callback with the enclosing ComponentActivity, at
 * most one at a time. collapse hides the card and removes the callback; detaching from the window
 * only removes it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.activity.ComponentActivity

/**
 * The expanded play bar's card for the selected item. While expanded it shows and takes the back
 * press, which collapses it again.
 */
class PlayBarExpandedCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var backCallback: PlayBarBackCallback? = null

    init {
        visibility = GONE
    }

    fun expand() {
        visibility = VISIBLE
        if (backCallback == null) {
            val callback = PlayBarBackCallback(this)
            backCallback = callback
            // When no ComponentActivity wraps the context, the callback is kept but never
            // registered.
            activity(context)?.onBackPressedDispatcher?.addCallback(callback)
        }
    }

    fun collapse() {
        visibility = GONE
        backCallback?.remove()
        backCallback = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        backCallback?.remove()
        backCallback = null
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a ComponentActivity, or returns null.
     */
    private tailrec fun activity(context: Context?): ComponentActivity? = when (context) {
        is ComponentActivity -> context
        is ContextWrapper -> activity(context.baseContext)
        else -> null
    }
}
