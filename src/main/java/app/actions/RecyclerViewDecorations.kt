/*
 * Gives a RecyclerView one HorizontalSwipeTouchListener that hears both its item touch events and
 * its scroll events, so a single object sees both streams.
 */
package app.actions

import androidx.recyclerview.widget.RecyclerView

/**
 * Registers a [HorizontalSwipeTouchListener] with this [RecyclerView].
 */
fun RecyclerView.attachDefaults() {

    // The same instance is passed to both calls below.
    val horizontalSwipeTouchListener = HorizontalSwipeTouchListener()

    this.addOnItemTouchListener(horizontalSwipeTouchListener)
    this.addOnScrollListener(horizontalSwipeTouchListener)
}
