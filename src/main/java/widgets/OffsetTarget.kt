/*
 * Makes a WebView pass its vertical drags through the nested-scrolling protocol. onTouchEvent
 * turns each move into a pre-scroll for the parents, lets the WebView's own handling scroll the
 * page, then reports what was and was not scrolled. Every NestedScrollingChild method delegates to
 * one NestedScrollingChildHelper, which holds the enabled flag and the current parent.
 */
package widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A WebView that takes part in nested scrolling: each vertical drag is first offered to its parents
 * (an app bar collapses or expands with it), the page scrolls by what they leave, and what the page
 * cannot scroll goes back to them. The app bar's behaviour tells it whether the toolbar overlaps it.
 */
open class OffsetTarget(context: Context, attrs: AttributeSet?) : WebView(context, attrs), NestedScrollingChild {

    private val nested = NestedScrollingChildHelper(this)
    /**
     * Reused on every move to receive the parents' pre-scroll result.
     */
    private val consumed = IntArray(2)
    private var lastY = 0

    /** Whether the toolbar overlaps this view, as the app bar's behaviour last said. */
    var toolbarOverlaps = false
        private set

    init {
        isNestedScrollingEnabled = true
    }

    open fun onToolbarOverlap(overlaps: Boolean, dy: Int) {
        toolbarOverlaps = overlaps
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Measured on screen: what the parents take also moves this view, so the page itself only
        // sees the rest of the drag.
        val y = event.rawY.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                // Tells the parents a vertical scroll has begun. The super call at the end still
                // lets the WebView see the down event.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                // dy is positive when the finger moves up. For example, in a 30 px upward move the
                // app bar may take 20, leaving 10. If the page scrolls those 10, nothing is left
                // over. If the page is already at its end, it scrolls 0 and all 10 go back to the
                // parents.
                var dy = lastY - y
                lastY = y
                // On true, consumed[1] holds the vertical distance the parents took.
                if (dispatchNestedPreScroll(0, dy, consumed, null)) dy -= consumed[1]
                val before = scrollY
                val handled = super.onTouchEvent(event)
                // Measured from scrollY rather than assumed, because the WebView's own handling
                // decides how far it scrolls.
                val scrolled = scrollY - before
                dispatchNestedScroll(0, scrolled, 0, dy - scrolled, null)
                return handled
            }
            // Ends the nested scroll, then falls through to the WebView's own handling.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopNestedScroll()
        }
        return super.onTouchEvent(event)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nested.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled() = nested.isNestedScrollingEnabled
    override fun startNestedScroll(axes: Int) = nested.startNestedScroll(axes)
    override fun stopNestedScroll() = nested.stopNestedScroll()
    override fun hasNestedScrollingParent() = nested.hasNestedScrollingParent()
    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?) =
        nested.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?) =
        nested.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean) =
        nested.dispatchNestedFling(velocityX, velocityY, consumed)
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float) = nested.dispatchNestedPreFling(velocityX, velocityY)
}
