/*
 * A DrawerLayout that stops intercepting touches on a registered RecyclerView while the registered
 * navigation drawer is open, so the list scrolls instead of the drawer being dragged. Call
 * setDrawerViews first. Until then, and after detach clears both references, interception is the
 * plain DrawerLayout behaviour.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import androidx.drawerlayout.widget.DrawerLayout

class HomeDrawerLayout
@JvmOverloads constructor(
context: Context,
attrs: AttributeSet? = null,
defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null
    private var navigationView: NavigationView? = null

    fun setDrawerViews(navigationView: NavigationView, recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.navigationView = navigationView
    }

    // Offsets the recycler's drawing rect by its on-screen location to get screen bounds, then
    // tests the event's raw screen point against them; false when no recycler is set.
    private fun isTouchInsideRecycler(event: MotionEvent): Boolean {
        recyclerView?.run {
            val scrollBounds = Rect()
            getDrawingRect(scrollBounds)
            val location = IntArray(2)
            getLocationOnScreen(location)
            scrollBounds.offset(location[0], location[1])
            return scrollBounds.contains(event.rawX.toInt(), event.rawY.toInt())
        }
        return false
    }

    private fun clearViews() {
        recyclerView = null
        navigationView = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearViews()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val isRecyclerTouched = isTouchInsideRecycler(ev)
        val isDrawerOpen = navigationView?.run { isDrawerOpen(this) } ?: false
        // In this branch the returned expression is always false, so the touch goes to the
        // children rather than the drawer.
        return if (isRecyclerTouched && isDrawerOpen) { // Scroll recyclerview and disable drag gesture
            !(isRecyclerTouched && isDrawerOpen)
        } else { // When recycler is not touched or drawer is not open, fall back to default behaviour
            super.onInterceptTouchEvent(ev)
        }
    }
}
