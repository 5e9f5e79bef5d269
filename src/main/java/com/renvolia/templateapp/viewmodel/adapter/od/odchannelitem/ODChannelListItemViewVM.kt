/*
 * bind stores a feature together with one of its feeds. The layout reads the feed through getFeed,
 * and onClick hands that feed to the host as the selected channel.
 */
package com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem

import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup

/** One channel (feed) of an on-demand feature in the channels list; a tap selects it. */
class ODChannelListItemViewVM : BaseViewModel<ODChannelListItemViewVM.ChannelItemHost>() {

    interface ChannelItemHost {
        fun onChannelSelected(channel: Startup.Station.Feed)
    }

    private var feature: Startup.Station.Feature? = null
    private var feed: Startup.Station.Feed? = null

    fun bind(feature: Startup.Station.Feature, feed: Startup.Station.Feed) {
        this.feature = feature
        this.feed = feed
    }

    fun getFeed(): Startup.Station.Feed? = feed

    fun onClick() {
        // This is a no-op before bind or when no host is attached.
        feed?.let { view?.onChannelSelected(it) }
    }
}
