/*
 * Chooses a three-column grid or a plain list from the adapter's isGrid each time a drawer adapter
 * is set; clear releases a DrawerAdapter and then detaches it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import drawer.DrawerAdapter
import recycler.BaseRecyclerView

/**
 * The drawer's menu list: a list, or a three-column grid when the adapter shows cells.
 */
class DrawerRecyclerView(context: Context, attrs: AttributeSet?) : BaseRecyclerView(context, attrs) {

    fun setDrawerAdapter(drawerAdapter: DrawerAdapter) {
        layoutManager = if (drawerAdapter.isGrid) GridLayoutManager(context, 3) else LinearLayoutManager(context)
        adapter = drawerAdapter
    }

    fun clear() {
        (adapter as? DrawerAdapter)?.release()
        adapter = null
    }
}
