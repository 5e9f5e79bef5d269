/*
 * Exposes its adapter as a TrackListAdapter, null when another type or none is set; releaseAdapter
 * releases such an adapter and detaches whatever is set.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import recycler.BaseRecyclerView
import tracks.adapter.TrackListAdapter

/** The tracks page's list (or grid) of recently played tracks; setTrackItems fills it. */
class TrackItemsRecyclerView(context: Context, attrs: AttributeSet?) : BaseRecyclerView(context, attrs) {

    val tracksAdapter: TrackListAdapter? get() = adapter as? TrackListAdapter

    fun releaseAdapter() {
        tracksAdapter?.release()
        adapter = null
    }
}
