/*
 * Keeps a typed ChannelListAdapter; setAdapter releases and detaches the previous one first, and
 * releaseAdapter alone releases it and leaves the list empty.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import app.channellist.ChannelListAdapter
import recycler.BaseRecyclerView

class ODChannelsRecyclerView(context: Context, attrs: AttributeSet) :
	BaseRecyclerView(context, attrs) {

	private var adapter: ChannelListAdapter? = null

	fun releaseAdapter() {
		adapter?.release()
		adapter = null
		super.setAdapter(null)
	}

	fun setAdapter(adapter: ChannelListAdapter) {
		releaseAdapter()
		this.adapter = adapter
		super.setAdapter(this.adapter)
	}
}
