/*
 * Observes the tracks repo's current now-playing entry from construction until onCleared. Every
 * update reruns refresh, which reads the current track and displays the now-playing label, title,
 * artist and image through InfoSlideViewModel's show.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1

import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import hero.InfoSlideViewModel

/** The tracks hero slide: the station's track on air. */
class Tracks1VM : InfoSlideViewModel<Tracks1VM.Callbacks>(Startup.HeroType.TRACKS_THEME_1) {

    interface Callbacks : InfoSlideViewModel.Callbacks

    private val trackObserver = Observer<NowPlaying> { refresh() }

    init {
        TracksFeedRepo.startObservingCurrentNowPlaying(trackObserver)
    }

    override fun refresh() {
        val track = TracksFeedRepo.getCurrentNowPlaying()
        // The artist fills the subtitle line. With no current track, the title, artist and image
        // are all null while the label still shows.
        show(LanguagesFeedRepo.strings.schedule_programme_nowplaying, track?.title, track?.artist, track?.imageUrl)
    }

    override fun onCleared() {
        super.onCleared()
        TracksFeedRepo.stopObservingCurrentNowPlaying(trackObserver)
    }
}
