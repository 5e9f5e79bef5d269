/*
 * Activity view model that switches the app to another station. setStation records the target
 * station and the resume flag and binds the host. changeStation stops the player, has AppManager
 * load the new station's content, and in the callback resets playback and tracking sessions. It
 * then hands the result to the host through stop or finish. loadingState is true from the start of
 * a switch until its callback runs.
 */
package com.renvolia.templateapp.viewmodel.activity.stationchange

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.content.AppManager
import events.StationChangeNotifier
import logging.logDebug
import media.playback.isActive
import media.playback.Player
import session.PlaybackSession
import theme.ContentDescriptionSource
import tracking.SessionTracker
import app.viewmodel.BaseViewModel

class StationChangeActivityVM : BaseViewModel<StationChangeActivityVM.StationChangeActivityHost>() {

    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource
    /**
     * Set only through setStation; an unknown or null id leaves it null.
     */
    var station: Startup.Station? = null
        private set
    /**
     * Reported to the host unchanged by both stop and finish.
     */
    private var resumePlayback: Boolean = false
    /**
     * Must be assigned before changeStation, since its playback state is read first.
     */
    lateinit var player: Player

    val loadingState = MutableLiveData<Boolean>()

    fun changeStation(id: String?) {
        // Captured before player.stop(), so it records whether playback was active before the
        // change.
        val isPlaying = player.playbackState.isActive()
        if (id == null) {
            logDebug("Station id cannot be null")
            // A null id skips loading and stopping but still restarts the current station if it
            // was playing and reports to the host.
            return stop(isPlaying)
        }

        loadingState.value = true

        player.stop()

        AppManager.loadInitialContentNeeded(id) { switched ->
            // Loading is over once the switch has completed
            loadingState.value = false

            StationChangeNotifier.onStationChanged(id)
            PlaybackSession.reset()
            SessionTracker.reset()
            // The current station becomes a one-item queue starting at index 0.
            AppManager.getCurrentStation()?.let { station ->
                station.player.setQueue(listOf(station), 0)
            }

            // A successful switch goes to finish and a failed one to stop; both restart the
            // current station if it was playing and report resumePlayback.
            return@loadInitialContentNeeded if (switched) finish(isPlaying) else stop(isPlaying)
        }
    }

    private fun stop(isPlaying: Boolean) {
        // Restart playback on the current station if it was playing before the change
        if (isPlaying) AppManager.getCurrentStation()?.play()
        view?.onPlaybackResult(resumePlayback)
    }

    private fun finish(isPlaying: Boolean) {
        // Restart playback on the current station if it was playing before the change
        if (isPlaying) AppManager.getCurrentStation()?.play()
        view?.onPlaybackResult(resumePlayback)
    }

    fun setStation(id: String?, resume: Boolean) {
        station = id?.let { AppManager.getStationById(it) }
        resumePlayback = resume
        // The host is bound on every setStation call, after the fields are updated.
        view?.bindViewModel(this)
    }

    interface StationChangeActivityHost : BaseViewModel.BaseView<StationChangeActivityVM> {
        fun onPlaybackResult(resume: Boolean)
    }
}
