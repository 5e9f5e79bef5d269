/*
 * Shows rows in a vertical LinearLayoutManager set by setupLayout; releaseAdapter releases a
 * StoreAdapter before detaching it, and any other adapter is only detached.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import recycler.BaseRecyclerView

/** The push topics list, one row under another. */
class CategoriesRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

    fun releaseAdapter() {
        (adapter as? StoreAdapter<*>)?.release()
        adapter = null
    }

    override fun setupLayout() {
        layoutManager = LinearLayoutManager(context)
    }
}
