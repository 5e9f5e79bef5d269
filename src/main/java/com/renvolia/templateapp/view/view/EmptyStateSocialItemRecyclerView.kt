/*
 * Hides itself while its feature has no posts and takes the feature's title as its content
 * description. It keeps the SocialItemAdapter it was given, so the next one set through setAdapter
 * releases it first.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import recycler.BaseRecyclerView
import social.SocialItemAdapter

/** The social feed's list; it hides while its feature has no posts to show. */
class EmptyStateSocialItemRecyclerView(context: Context, attrs: AttributeSet?) : BaseRecyclerView(context, attrs) {

    private var socialAdapter: SocialItemAdapter? = null

    /** Shown when there are posts, hidden when the feed has none. */
    fun updateEmptyState(items: List<SocialItem>, feature: Startup.Station.Feature, size: Int?) {
        visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        contentDescription = feature.title
    }

    /** Releases the previous adapter before the new one is set. */
    fun setAdapter(adapter: SocialItemAdapter) {
        socialAdapter?.release()
        socialAdapter = adapter
        super.setAdapter(adapter)
    }

    /** Inside a scrolling parent: the list takes its full height and leaves scrolling to the parent. */
    fun applyNestedLayout() {
        isNestedScrollingEnabled = false
        // When the view has no layout params yet, as before it is added to a parent, nothing
        // changes; assigning the params back asks for a new layout.
        layoutParams = layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }
}
