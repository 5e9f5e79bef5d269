/*
 * Plays one preview clip at a time. play stops any earlier clip, pauses the main player if it is
 * active and prepares a MediaPlayer asynchronously; once prepared, the clip starts and a ticker
 * publishes its progress every 250 ms through states. stop releases the MediaPlayer, empties
 * states, dismisses the dialog and tells TracksFeedRepo. startPreview adds a dialog whose view
 * follows states.
 */
package preview

import android.app.Activity
import android.app.Dialog
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.actions.setPlaybackState
import app.actions.setProgressColorHex
import app.actions.setStrings
import app.content.AppManager
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.view.view.TrackPreviewView
import favourites.Favourite
import media.playback.Player
import media.playback.PlayerEvent.PlaybackState
import media.playback.isActive
import player.PlaybackController

/**
 * Plays a track's preview clip (its previewUrl) on a player of its own. A station playing meanwhile is
 * paused and plays again when the clip ends or is stopped (TracksFeedRepo.trackPreviewDidEnd).
 */
object TrackPreview {
    /**
     * Holds at most one state, and is empty when nothing previews. It is written with setValue, so
     * writes must happen on the main thread.
     */
    private val states = MutableLiveData<List<PreviewState>>(emptyList())
    private val handler = Handler(Looper.getMainLooper())
    private var media: MediaPlayer? = null
    private var track: TrackType? = null
    private var dialog: Dialog? = null

    private val ticker = object : Runnable {
        override fun run() {
            val mp = media ?: return
            // Reaching the end stops the clip; otherwise 3000 ms of a 30000 ms clip gives 10, and
            // an unknown duration gives 0.
            if (mp.duration > 0 && mp.currentPosition >= mp.duration) return stop()
            publish(PlaybackState.PLAYING, if (mp.duration > 0) mp.currentPosition * 100 / mp.duration else 0)
            // Reposts itself until stop removes the callback.
            handler.postDelayed(this, 250)
        }
    }

    /**
     * Compared by Favourite.idOf, so two different objects for the same track still match.
     */
    fun isPreviewing(track: TrackType): Boolean = this.track?.let { Favourite.idOf(it) == Favourite.idOf(track) } == true

    fun addObserver(observer: Observer<List<PreviewState>>) = states.observeForever(observer)

    fun removeObserver(observer: Observer<List<PreviewState>>) = states.removeObserver(observer)

    /** Shows the preview player over [activity] and plays [track]'s clip; a tap on it stops the clip. */
    fun startPreview(activity: Activity, track: TrackType) {
        play(track)
        // play leaves track null when the track has no preview URL, and then no dialog is shown.
        if (this.track == null) return
        val view = TrackPreviewView(activity).apply {
            setTitle(track.title, track.artist)
            setProgressColorHex(AppManager.primaryColor)
            setStrings(LanguagesFeedRepo.strings)
            setOnClickListener { stop() }
        }
        val observer = Observer<List<PreviewState>> { list ->
            val state = list.firstOrNull()
            view.setPlaybackState(state?.state)
            view.setProgress(state?.progress ?: 0)
        }
        addObserver(observer)
        dialog = Dialog(activity).apply {
            setContentView(view)
            // Only the dialog that is still current clears itself and stops the clip; stop sets
            // dialog to null before dismissing, so its own dismiss does not call stop again.
            setOnDismissListener { removeObserver(observer); if (dialog == this) { dialog = null; stop() } }
            show()
        }
    }

    /** Plays [track]'s clip, pausing [player] if it plays; nothing happens for a track with no clip. */
    fun play(track: TrackType, player: Player = PlaybackController) {
        // Ending any earlier clip first keeps a single MediaPlayer alive.
        stop()
        val url = track.previewUrl ?: return
        // The repository is told before the player is paused, and only when the player was active.
        if (player.playbackState.isActive()) {
            TracksFeedRepo.trackPreviewDidStartWhileStationWasPlaying()
            player.pause()
        }
        this.track = track
        publish(PlaybackState.BUFFERING, 0)
        media = MediaPlayer().apply {
            // Starting the ticker when prepared begins the progress loop.
            setOnPreparedListener { it.start(); ticker.run() }
            setOnCompletionListener { stop() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, _, _ -> stop(); true }
            try {
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                stop()
            }
        }
    }

    /** Ends the clip playing, if any: the station it paused plays again. */
    fun stop() {
        // With no clip, stop returns before anything else, so TracksFeedRepo hears of an end once
        // per clip.
        val mp = media ?: return
        media = null
        track = null
        handler.removeCallbacks(ticker)
        mp.release()
        states.value = emptyList()
        dialog?.let { dialog = null; it.dismiss() }
        TracksFeedRepo.trackPreviewDidEnd()
    }

    private fun publish(state: PlaybackState, progress: Int) {
        // With no track, an empty list is published.
        states.value = listOfNotNull(track?.let { PreviewState(it, state, progress) })
    }
}
