/*
 * Lays out stations two to a row in a vertical grid and holds its StationsAdapter in its own
 * field, so releaseAdapter can release it before detaching it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseRecyclerView
import stations.StationsAdapter

/** The stations page's grid, two to a row. */
class StationsRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

    /**
     * This field shadows RecyclerView's adapter property within the class.
     */
    private var adapter: StationsAdapter? = null

    fun releaseAdapter() {
        adapter?.release()
        adapter = null
        super.setAdapter(null)
    }

    fun setStationsAdapter(adapter: StationsAdapter) {
        this.adapter = adapter
        super.setAdapter(adapter)
    }

    override fun setupLayout() {
        this.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
    }
}
