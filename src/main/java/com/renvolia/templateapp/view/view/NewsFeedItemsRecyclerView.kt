/*
 * RecyclerView that lays items out in a vertical list and keeps a typed NewsListAdapter so it can
 * release it later.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import newsadapter.NewsListAdapter
import recycler.BaseRecyclerView

open class NewsFeedItemsRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

    private var adapter: NewsListAdapter? = null

    override fun setupLayout() {
        super.setupLayout()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun releaseAdapter() {
        adapter?.release()
        adapter = null
        super.setAdapter(null)
    }

    /**
     * The previous adapter is released and detached before the new one is stored and attached.
     */
    fun setAdapter(adapter: NewsListAdapter) {
        releaseAdapter()
        this.adapter = adapter
        super.setAdapter(this.adapter)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
