/*
 * Swipe-to-refresh layout that installs one refresh listener at construction and forwards each
 * pull to whichever SwipeRefreshListener is currently set. With none set, the pull calls nothing.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import widget.SwipeRefreshListener

class AIMSwipeToRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {

    private var swipeToRefreshListener: SwipeRefreshListener? = null

    init {
        registerRefreshListener()
    }

    private fun registerRefreshListener() {
        setOnRefreshListener { swipeToRefreshListener?.onRefresh() }
    }

    fun setSwipeToRefreshListener(listener: SwipeRefreshListener?) {
        swipeToRefreshListener = listener
    }
}
