/*
 * Replacing the adapter releases the one held before when it is a StoreAdapter, but setting the
 * same adapter again releases nothing; releaseAdapter does the release by setting null.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import recycler.BaseRecyclerView

/** A programme's catch-up list: a vertical list that releases an adapter when another replaces it. */
class CatchupItemRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

    override fun setAdapter(adapter: Adapter<*>?) {
        getAdapter()?.takeIf { it !== adapter }?.let { (it as? StoreAdapter<*>)?.release() }
        super.setAdapter(adapter)
    }

    fun releaseAdapter() = setAdapter(null)
}
