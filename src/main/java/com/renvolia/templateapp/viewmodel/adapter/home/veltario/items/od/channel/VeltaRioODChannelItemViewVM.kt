/*
 * The feed is set only through bind and read by the layout. style is lateinit, so the holder must
 * assign it before the layout reads it, or the access throws.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel

import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles

/** A podcast series (one on-demand feed) in a Home belt: its title and image in the app's style. */
class VeltaRioODChannelItemViewVM : BaseViewModel<Any>() {

    lateinit var style: Styles.Style

    var feed: Startup.Station.Feed? = null
        private set

    fun bind(feed: Startup.Station.Feed) {
        this.feed = feed
    }
}
