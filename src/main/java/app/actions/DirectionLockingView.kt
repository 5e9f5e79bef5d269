package app.actions

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs
import recycler.BaseRecyclerView

/**
 * Direction-locking:
 * - Once a gesture has moved past the touch slop, it is locked to the axis
 *   it moved most along.
 * - Touches are intercepted only while the gesture is locked vertically
 *   (and the base class wants to intercept them).
 */
open class DirectionLockingView(
    context: Context, attrs: AttributeSet
) : BaseRecyclerView(context, attrs) {
    // -1 undecided, 0 vertical, 1 horizontal
    private var directionLock = 0

    private var totalDx = 0f
    private var totalDy = 0f
    private var lastX = 0f
    private var lastY = 0f

    /**
     * The touch slop is in pixels, scaled for screen density.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private fun shouldInterceptTouch(): Boolean {
        // The axis is chosen once per gesture, on the first check after either total passes the
        // slop.
        if ((totalDy > touchSlop || totalDx > touchSlop) && directionLock == -1) {
            directionLock = if (abs(totalDy) > abs(totalDx)) 0 else 1
        }
        return directionLock == 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                // Absolute deltas are summed, so back-and-forth motion still counts toward the
                // slop. Moving +5 then -5 gives a total of 10.
                val dx = abs(x - lastX)
                val dy = abs(y - lastY)
                totalDx += dx
                totalDy += dy
                lastX = x
                lastY = y
            }

            MotionEvent.ACTION_DOWN -> {
                // A new gesture resets the totals and clears the axis lock.
                totalDy = 0f
                totalDx = 0f
                lastX = ev.x
                lastY = ev.y
                directionLock = -1
            }
        }

        // super runs on every event, so the base class tracks the whole gesture even when its
        // answer is discarded.
        val shouldIntercept = super.onInterceptTouchEvent(ev)

        // The && short-circuits, so the axis is only decided on events the base class wants to
        // intercept.
        return shouldIntercept && shouldInterceptTouch()
    }

    companion object
}
