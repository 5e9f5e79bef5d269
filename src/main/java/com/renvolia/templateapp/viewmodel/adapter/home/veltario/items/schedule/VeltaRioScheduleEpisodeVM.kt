package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule

import app.binding.HomeBeltItem
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup

/** One programme of Home's schedule belt: its image, title and times; a tap opens it. */
class VeltaRioScheduleEpisodeVM : BaseViewModel<VeltaRioScheduleEpisodeVM.Listener>(), HomeBeltItem {

    interface Listener {
        fun onItemClick(item: Episode)
    }

    private var episode: Episode? = null
    private var feature: Startup.Station.Feature? = null
    var theme: Startup.LayoutType? = null
        private set

    fun setup(theme: Startup.LayoutType, episode: Episode, feature: Startup.Station.Feature) {
        this.theme = theme
        this.episode = episode
        this.feature = feature
    }

    override fun getImageUrl(): String? = episode?.imageUrl

    override fun getTitle(): String? = episode?.title

    override fun getSubtitle(): String? = episode?.let { getTime(it) }

    override fun onItemClicked() {
        episode?.let { view?.onItemClick(it) }
    }
}
