/*
 * Serves as both the scroll listener and the item touch listener of one RecyclerView. Touch
 * interception records where the tracked pointer went down and how far it has moved since.
 * Scroll-state changes then use that movement to stop a drag that runs across the list's only
 * scroll axis. No touch event is ever consumed, so the RecyclerView handles every gesture normally
 * and the drag is only cancelled afterwards. Both roles must be registered on the same
 * RecyclerView, or the deltas never update.
 */
package app.actions

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Stops a drag when the RecyclerView scrolls along one axis only and the gesture started along the other axis.
 */
internal class HorizontalSwipeTouchListener : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    /**
     * Last state seen in onScrollStateChanged. While it is DRAGGING the deltas stop updating,
     * which freezes the movement that started the drag.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * -1 means no pointer is tracked yet, so findPointerIndex returns a negative index and moves
     * are ignored.
     */
    private var activePointerId = -1

    private var downX = 0

    private var downY = 0

    private var deltaX = 0

    private var deltaY = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11.
                downX = (e.x + 0.5f).toInt()
                downY = (e.y + 0.5f).toInt()
            }
            // A newly added finger becomes the tracked pointer, and measurement restarts from
            // where it touched down.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                activePointerId = e.getPointerId(actionIndex)
                downX = (e.getX(actionIndex) + 0.5f).toInt()
                downY = (e.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val x = (e.getX(index) + 0.5f).toInt()
                    val y = (e.getY(index) + 0.5f).toInt()
                    deltaX = x - downX
                    deltaY = y - downY
                }
            }
        }

        // Returning false means the listener never intercepts, so child views still receive the
        // touch.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // not used
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // not used
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        val previousState = scrollState
        scrollState = newState

        // Only the change from idle into dragging is checked, which is the moment a drag begins.
        if (previousState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {

            recyclerView.layoutManager?.let {

                val canScrollHorizontally = it.canScrollHorizontally()
                val canScrollVertically = it.canScrollVertically()

                // Lists that scroll on both axes, or on neither, are left alone.
                if (canScrollHorizontally != canScrollVertically) {

                    // Example: a horizontal list with deltaX 5 and deltaY 20 was dragged mostly
                    // vertically, so its scroll is stopped. A vertical list with deltaX 30 and
                    // deltaY 10 is stopped the same way.
                    if (canScrollHorizontally && abs(deltaY) > abs(deltaX) ||
                            canScrollVertically && abs(deltaX) > abs(deltaY)) {
                        recyclerView.stopScroll()
                    }
                }
            }
        }
    }
}
