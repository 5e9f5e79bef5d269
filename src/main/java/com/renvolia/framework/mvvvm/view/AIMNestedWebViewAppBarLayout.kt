/*
 * Supplies an AppBarLayout whose CoordinatorLayout behavior tells the nested scrolling view, on
 * each pre-scroll, whether its top has reached the toolbar's bottom on screen, and then runs the
 * normal app-bar pre-scroll handling. The same Behavior instance is returned every time, so the
 * toolbar it finds on the first scroll is cached for later scrolls.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

import widgets.OffsetTarget

class AIMNestedWebViewAppBarLayout(ctx: Context, set: AttributeSet?) : AIMAppBarLayout(ctx, set) {

    private val behavior = Behavior()

    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        return behavior
    }

    open class Behavior : AppBarLayout.Behavior() {

        private var toolbar: Toolbar? = null

        /**
         * Depth-first search in child order that returns the first Toolbar found, descending into
         * nested ViewGroups, or null if there is none.
         */
        private fun findToolbar(v: ViewGroup): Toolbar? {
            val count = v.childCount
            var toolbar: Toolbar? = null
            var i = 0
            while (i < count && toolbar == null) {
                val child = v.getChildAt(i)
                if (child is Toolbar) {
                    toolbar = child
                } else if (child is ViewGroup) {
                    toolbar = findToolbar(child)
                }
                i++
            }
            return toolbar
        }

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarLayout,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ) {

            // The toolbar is searched for once and cached; without one, the method returns before
            // super, so the app bar does not pre-scroll at all.
            if (toolbar == null) {
                toolbar = findToolbar(child)
                if (toolbar == null) return
            }

            val toolBarLocation = IntArray(2)
            toolbar?.getLocationOnScreen(toolBarLocation)

            val webViewLocation = IntArray(2)
            target.getLocationOnScreen(webViewLocation)

            val toolBarBottom = toolBarLocation[1] + (toolbar?.height ?: 0)
            val webViewTop = webViewLocation[1]

            child.getLocationOnScreen(IntArray(2))

            // Screen coordinates are compared so positions under different parents line up; the
            // scrolling target must implement OffsetTarget, or the cast throws.
            if (webViewTop <= toolBarBottom)
                (target as OffsetTarget).onToolbarOverlap(true, dy)
            else
                (target as OffsetTarget).onToolbarOverlap(false, dy)

            super.onNestedPreScroll(
                coordinatorLayout,
                child,
                target,
                dx,
                dy,
                consumed,
                type
            )
        }
    }
}
