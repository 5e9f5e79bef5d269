/*
 * Shows items in a two-column vertical grid and keeps its OtherAppsAdapter so releaseAdapter can
 * release and detach it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.otherapps.OtherAppsAdapter
import recycler.BaseRecyclerView

class OtherAppsRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

    private var adapter: OtherAppsAdapter? = null

    fun releaseAdapter() {
        adapter?.release()
        adapter = null
        super.setAdapter(null)
    }

    /**
     * Stores and attaches the adapter without releasing any earlier one; release happens only
     * through releaseAdapter.
     */
    fun setOtherAppsAdapter(adapter: OtherAppsAdapter) {
        this.adapter = adapter
        super.setAdapter(adapter)
    }

    /**
     * Overrides without calling super.setupLayout and sets a two-span vertical grid.
     */
    override fun setupLayout() {
        this.layoutManager =
            GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
    }
}
