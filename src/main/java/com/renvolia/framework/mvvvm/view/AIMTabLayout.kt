/*
 * Tab layout that, when the autoFit attribute is true or enableAutoFit is called, decides after
 * layout between fixed full-width tabs and scrollable tabs.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.renvolia.templateapp.R

class AIMTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {
    init {
        context.obtainStyledAttributes(attrs, R.styleable.AIMTabLayout, 0, 0)
            .apply {
                readAutoFitAttribute(this)
                recycle()
            }
    }

    private fun readAutoFitAttribute(array: TypedArray) {
        if (array.getBoolean(R.styleable.AIMTabLayout_autoFit, false)) {
            enableAutoFit()
        }
    }

    // Uses fixed, full-width tabs when all tabs fit in the parent, scrollable tabs otherwise
    fun enableAutoFit() {
        // Scrollable mode lets tabs measure at their natural width. post defers the check until a
        // layout pass has set the measured widths.
        tabMode = TabLayout.MODE_SCROLLABLE
        post {
            val parentView = parent
            if (parentView is ViewGroup) {
                val screenWidth = parentView.measuredWidth
                // Example: a parent 1080 wide with children summing to 900 switches to fixed,
                // filling tabs, while a sum of 1200 stays scrollable. If the parent is not a
                // ViewGroup, the mode stays scrollable.
                val tabLayoutWidth = children.fold(
                    0,
                    { accumulator, nextItem -> accumulator + nextItem.measuredWidth })
                if (screenWidth >= tabLayoutWidth) {
                    layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
                    tabMode = TabLayout.MODE_FIXED
                    tabGravity = TabLayout.GRAVITY_FILL
                } else {
                    tabMode = TabLayout.MODE_SCROLLABLE
                }
            }
        }
    }
}
