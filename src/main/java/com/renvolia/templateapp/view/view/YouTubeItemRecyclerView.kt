/*
 * This vertical list keeps its own typed reference to a YouTubeItemAdapter, so it can call release
 * on it. Release happens whenever the adapter is replaced or the view is detached from its window.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseRecyclerView
import youtube.YouTubeItemAdapter

class YouTubeItemRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

    private var itemAdapter: YouTubeItemAdapter? = null

    override fun setupLayout() {
        super.setupLayout()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * This releases the adapter before dropping both references. A second call finds itemAdapter
     * null and only clears the adapter again.
     */
    fun clearAdapter() {
        itemAdapter?.release()
        itemAdapter = null
        adapter = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    fun setAdapter(adapter: YouTubeItemAdapter) {
        clearAdapter()
        itemAdapter = adapter
        // The cast selects RecyclerView's own setAdapter overload, so this call does not recurse
        // into this method.
        setAdapter(adapter as RecyclerView.Adapter<*>)
    }
}
