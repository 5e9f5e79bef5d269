/*
 * Keeps the VeltaRioAdapter it is given, so clear can release it before detaching it from the
 * list.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import recycler.BaseRecyclerView
import veltario.VeltaRioAdapter

/** Home's vertical list: the hero, then a content belt per feature. */
class VeltaRioRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

    private var veltaRioAdapter: VeltaRioAdapter? = null

    fun setVeltaRioAdapter(adapter: VeltaRioAdapter) {
        veltaRioAdapter = adapter
        super.setAdapter(adapter)
    }

    fun clear() {
        veltaRioAdapter?.release()
        veltaRioAdapter = null
        super.setAdapter(null)
    }
}
