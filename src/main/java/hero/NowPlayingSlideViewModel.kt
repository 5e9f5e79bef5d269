/*
 * Keeps a now-playing slide in step with HeroStateManager. Each state change calls refresh, which
 * picks a source by state group and passes a label, title, subtitle and image to show. The live
 * track and the on-demand item share the now-playing label. The show on air gets the on-air label,
 * with its time as the subtitle.
 */
package hero

import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import herostate.HeroState
import herostate.HeroStateManager
import player.PlaybackController

/**
 * Base of the now-playing slide themes 2 and 3: what the hero state says is on (the live track,
 * the show on air, or the on-demand item playing), else the slide's own image.
 */
abstract class NowPlayingSlideViewModel<V : InfoSlideViewModel.Callbacks>(heroType: Startup.HeroType) : InfoSlideViewModel<V>(heroType) {

    private val stateObserver = Observer<HeroState> { refresh() }

    init {
        // LiveData calls an observer added with observeForever at once with the current state, so
        // the slide is filled when it is created as well as on each later change.
        HeroStateManager.observe(stateObserver)
    }

    override fun refresh() {
        val state = HeroStateManager.getCurrentState()
        val strings = LanguagesFeedRepo.strings
        // FOUR and UNKNOWN fall to the last branch, whose all-null values leave the slide's own
        // image; a missing track, show or item still shows its label, with null text and image.
        when {
            HeroStateManager.isPlayingActive(state) -> TracksFeedRepo.getCurrentNowPlaying().let {
                show(strings.schedule_programme_nowplaying, it?.title, it?.artist, it?.imageUrl)
            }
            HeroStateManager.isCooling(state) -> ScheduleFeedRepo.getCurrentShow().let {
                show(strings.schedule_programme_onair, it?.title, it?.getTime(), it?.imageUrl)
            }
            HeroStateManager.isMedia(state) -> PlaybackController.currentService.let {
                show(strings.schedule_programme_nowplaying, it?.title, null, it?.imageUrl)
            }
            else -> show(null, null, null, null)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The manager is a process-wide object that holds the observer, so without removing it a
        // cleared slide would go on being refreshed.
        HeroStateManager.removeObserver(stateObserver)
    }
}
