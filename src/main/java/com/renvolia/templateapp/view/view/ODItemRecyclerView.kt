/*
 * Vertical RecyclerView for an OnDemandAdapter; setAdapter releases and detaches the previous
 * adapter before attaching the new one.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ondemand.OnDemandAdapter
import recycler.BaseRecyclerView

open class ODItemRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

	private var adapter: OnDemandAdapter? = null

	/**
	 * After the base setup, installs a vertical, non-reversed linear layout manager.
	 */
	override fun setupLayout() {
		super.setupLayout()
		layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
	}

	fun releaseAdapter() {
		adapter?.release()
		adapter = null
		super.setAdapter(null)
	}

	fun setAdapter(adapter: OnDemandAdapter) {
		this.releaseAdapter()
		this.adapter = adapter
		super.setAdapter(this.adapter)
	}
}
