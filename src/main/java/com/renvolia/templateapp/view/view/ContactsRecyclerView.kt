/*
 * Lays out its rows in a two-column vertical grid and keeps its ContactsAdapter in its own field,
 * so releaseAdapter can release it and then detach it from the list.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseRecyclerView
import ui.contacts.ContactsAdapter

/** The contacts page's grid of contact ways, two to a row. */
class ContactsRecyclerView(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs) {

    /**
     * Inside this class the name adapter means this field, not RecyclerView's property.
     */
    private var adapter: ContactsAdapter? = null

    fun releaseAdapter() {
        adapter?.release()
        adapter = null
        super.setAdapter(null)
    }

    fun setContactsAdapter(adapter: ContactsAdapter) {
        this.adapter = adapter
        super.setAdapter(adapter)
    }

    override fun setupLayout() {
        this.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
    }
}
