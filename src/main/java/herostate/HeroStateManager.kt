/*
 * Holds one HeroState in a LiveData and works it out again whenever the current track, the show on
 * air, the player's events or the queue change. Each call to getCurrentState or observe hooks the
 * manager's listeners to the repos and the player and recomputes the state. The recompute goes
 * through stateFor on the main thread and sets the state only when it differs. Slides read the
 * state with getCurrentState or observe it, and group it with the is-helpers.
 */
package herostate

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import media.playback.BearerService
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.PlaylistObserver
import media.playback.PlaybackQueue
import player.PlaybackController

/**
 * Works out the [HeroState] from the player (its item and playback state), the current track and
 * the show on air, and tells the hero slides of each change.
 */
object HeroStateManager {
    /**
     * Starts at STATE_UNKNOWN, which stateFor never returns, so the first update always sets a
     * value and notifies the observers.
     */
    private val state = MutableLiveData(HeroState.STATE_UNKNOWN)
    private val trackObserver = Observer<NowPlaying> { update() }
    private val showObserver = Observer<Episode> { update() }
    private val playerListener = PlayerEventListener { update() }
    private val queueListener = object : PlaylistObserver {
        override fun onSourceChanged(queue: PlaybackQueue?) {}
        // Only additions to the queue trigger a recompute; a change of source alone does not.
        override fun onItemAdded(service: BearerService?) = update()
    }

    /** The live station's states: a track (ONE, TWO) or the show on air (THREE). */
    fun isBuffering(state: HeroState) = state == HeroState.STATE_ONE || state == HeroState.STATE_TWO || state == HeroState.STATE_THREE

    fun isPlayingActive(state: HeroState) = state == HeroState.STATE_ONE || state == HeroState.STATE_TWO

    fun isCooling(state: HeroState) = state == HeroState.STATE_THREE

    fun isSlideActive(state: HeroState) = state == HeroState.STATE_FOUR

    fun isMedia(state: HeroState) = state == HeroState.STATE_FIVE || state == HeroState.STATE_SIX

    /**
     * Off the main thread the recompute is only posted, so the value returned is the one last set.
     */
    fun getCurrentState(): HeroState {
        listen()
        return state.value ?: HeroState.STATE_UNKNOWN
    }

    fun observe(observer: Observer<HeroState>) {
        listen()
        state.observeForever(observer)
    }

    fun removeObserver(observer: Observer<HeroState>) = state.removeObserver(observer)

    /** The state for [service] in [playbackState], with [track] the live track and [show] the show on air. */
    fun stateFor(service: BearerService?, playbackState: PlayerEvent.PlaybackState, track: NowPlaying?, show: Episode?): HeroState {
        val playing = playbackState == PlayerEvent.PlaybackState.PLAYING
        return when {
            // An on-demand episode gives FIVE while PLAYING and SIX in any other state but
            // STOPPED; once stopped it falls through to the checks below. A station never takes
            // this branch: with a track it is TWO when PLAYING and ONE otherwise, and with no
            // track but a show it is THREE.
            service != null && service !is Startup.Station && playbackState != PlayerEvent.PlaybackState.STOPPED ->
                if (playing) HeroState.STATE_FIVE else HeroState.STATE_SIX
            track != null -> if (playing) HeroState.STATE_TWO else HeroState.STATE_ONE
            show != null -> HeroState.STATE_THREE
            else -> HeroState.STATE_FOUR
        }
    }

    // The repos make their LiveData anew on a station change, so the observers are added again on each use.
    private fun listen() {
        TracksFeedRepo.startObservingCurrentNowPlaying(trackObserver)
        ScheduleFeedRepo.startObservingCurrentEpisode(showObserver)
        PlaybackController.addPlayerEventListener(playerListener)
        PlaybackController.addPlaylistObserver(queueListener)
        update()
    }

    // Player events may come from the player's own thread; the state changes on the main thread.
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun update() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { update() }
            return
        }
        val next = stateFor(
            PlaybackController.currentService, PlaybackController.playbackState,
            TracksFeedRepo.getCurrentNowPlaying(), ScheduleFeedRepo.getCurrentShow()
        )
        // Setting the value only on a change keeps observers from refreshing for repeated events
        // that leave the state as it was.
        if (state.value != next) state.value = next
    }
}
