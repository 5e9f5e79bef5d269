/*
 * setup stores the tapped episode with the series' whole list and the feature. onClick hands the
 * list and the episode's position in it to PlaybackController and then starts playback.
 */
package com.renvolia.templateapp.viewmodel.adapter.schedule

import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import player.PlaybackController

/**
 * One row of a programme's catch-up list: a past episode of the series. A tap plays it, with the
 * rest of the list queued after it.
 */
class ScheduleCatchupListItemVM : BaseViewModel<BaseViewModel.BaseView<ScheduleCatchupListItemVM>>() {

    private var episode: Episode? = null
    private var episodes: List<Episode> = emptyList()
    private var feature: Startup.Station.Feature? = null

    fun setup(episode: Episode, episodes: List<Episode>, feature: Startup.Station.Feature) {
        this.episode = episode
        this.episodes = episodes
        this.feature = feature
    }

    fun getEpisode(): Episode? = episode

    fun onClick() {
        val current = episode ?: return
        // The index comes from the list's equality lookup. For example, tapping the third of five
        // episodes passes index 2; an episode missing from the list yields -1, which is passed on
        // unchanged.
        PlaybackController.setQueue(episodes, episodes.indexOf(current))
        PlaybackController.play()
    }
}
