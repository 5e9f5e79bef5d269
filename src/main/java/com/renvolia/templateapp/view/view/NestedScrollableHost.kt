/*
 * Wraps a single scrollable child inside a ViewPager2 and, during touch interception, decides
 * whether the nearest ViewPager2 ancestor may take the gesture. On ACTION_DOWN it records the
 * start point and blocks parent interception. On a move past the touch slop, a gesture across the
 * pager's axis lets parents intercept. A gesture along the axis blocks them only while the child
 * can still scroll that way. All decisions go through requestDisallowInterceptTouchEvent, and the
 * FrameLayout default is returned.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Walks up the parent chain to the first ViewPager2; null when there is none, and then
     * handleTouch does nothing.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * Only the first child is consulted for scrollability.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        // A positive delta (finger moving right or down) maps to direction -1, e.g. dx = 30 checks
        // canScrollHorizontally(-1).
        val direction = -sign(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            // Any orientation other than the two ViewPager2 constants throws.
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouch(event: MotionEvent) {
        // Orientation is read on every event, so a pager whose orientation changes is followed.
        val parentViewPager = parentViewPager ?: return
        val orientation = parentViewPager.orientation

        // first check if we can even scroll in the given orientation
        if (!canScrollInOrientation(orientation, -1f) // left
            && !canScrollInOrientation(orientation, 1f) // right
        ) {
            // A child that cannot scroll either way leaves parent interception untouched, so the
            // pager behaves normally.
            return
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            startX = event.x
            startY = event.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = event.x - startX
            val dy = event.y - startY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // assuming ViewPager2 touch-slop is 2 * touch-slop
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // True when the dominant movement runs across the pager's axis.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScrollInOrientation(
                            orientation,
                            if (isVpHorizontal) dx else dy
                        )
                    ) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
