/*
 * Registers a playlist observer on PlaybackController when constructed and removes it in
 * onCleared. Each added item triggers refresh, which reads the player's current service and passes
 * a label, title, feed title and image to InfoSlideViewModel's show.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1

import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import hero.InfoSlideViewModel
import media.playback.BearerService
import media.playback.PlaybackQueue
import media.playback.PlaylistObserver
import player.PlaybackController

/** The podcasts hero slide: the on-demand or catch-up item the player holds. */
class Podcasts1VM : InfoSlideViewModel<Podcasts1VM.Callbacks>(Startup.HeroType.PODCASTS_THEME_1) {

    interface Callbacks : InfoSlideViewModel.Callbacks

    private val queueListener = object : PlaylistObserver {
        override fun onSourceChanged(queue: PlaybackQueue?) {}
        override fun onItemAdded(service: BearerService?) = refresh()
    }

    init {
        PlaybackController.addPlaylistObserver(queueListener)
    }

    override fun refresh() {
        // Stations are filtered out, so while a station is the current service the slide shows the
        // label with a null title, subtitle and image.
        val item = PlaybackController.currentService?.takeIf { it !is Startup.Station }
        // The subtitle is the feed title only when the item is an ODItem; any other service gets a
        // null subtitle.
        show(LanguagesFeedRepo.strings.schedule_programme_nowplaying, item?.title, (item as? ODItem)?.feed?.title, item?.imageUrl)
    }

    override fun onCleared() {
        super.onCleared()
        PlaybackController.removePlaylistObserver(queueListener)
    }
}
