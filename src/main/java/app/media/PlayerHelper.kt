/*
 * Holds at most one SimpleExoPlayer, which initPlayer builds lazily and which is reused until
 * releasePlayer. An internal Player.Listener turns ExoPlayer callbacks into PlayerEvents sent to
 * every registered PlayerEventListener. The single PlayerHelperListener is given each built player
 * and told when it goes. While no player exists, the getters return neutral values and the
 * controls do nothing.
 */
package app.media

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays a media request on an ExoPlayer made with the media module's context: builds the player on init,
 * hands it to its view, reports playback, completion and errors as player events, and releases it.
 */
class PlayerHelper {

    /** The view that shows the player. */
    interface PlayerHelperListener {
        /**
         * Called from initPlayer, once for each newly built player.
         */
        fun setExoPlayer(exoPlayer: Player)
        fun clearPlayer()
    }

    /**
     * Null before initPlayer and after releasePlayer.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * The last request passed to setSource; releasing the player does not clear it.
     */
    private var bearer: MediaRequest? = null
    private var listener: PlayerHelperListener? = null
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered.
     */
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>()

    private val events = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // Every state change is reported: the ended state as COMPLETE, and any other as
            // PLAYBACK with the state read back from the player.
            if (state == Player.STATE_ENDED) send(PlayerEvent.Type.COMPLETE, getPlaybackState()) else send(PlayerEvent.Type.PLAYBACK, getPlaybackState())
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) = send(PlayerEvent.Type.PLAYBACK, getPlaybackState())

        // An error is always reported as STOPPED, whatever the player's own state is.
        override fun onPlayerError(error: ExoPlaybackException) = send(PlayerEvent.Type.ERROR, PlayerEvent.PlaybackState.STOPPED)
    }

    private fun send(type: PlayerEvent.Type, state: PlayerEvent.PlaybackState) {
        // The last two event fields are always null here.
        val event = PlayerEvent(this, type, state, null, null)
        listeners.forEach { it.playerEventReceived(event) }
    }

    fun setListener(listener: PlayerHelperListener?) {
        // Does not hand over a player that already exists; only a player built afterwards reaches
        // this listener.
        this.listener = listener
    }

    fun addListener(listener: PlayerEventListener) {
        // A listener already present is not added again, so it never receives one event twice.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: PlayerEventListener) {
        listeners.remove(listener)
    }

    /**
     * Returns the existing player when there is one; only the first call builds a player, listens
     * to it and hands it out. ContextHolder must already hold a context, or the !! throws.
     */
    fun initPlayer(): SimpleExoPlayer = player ?: SimpleExoPlayer.Builder(ContextHolder.context.get()!!).build().also {
        it.addListener(events)
        player = it
        listener?.setExoPlayer(it)
    }

    /** Loads the request at [position] (ms, or from the start when negative); a deferred source waits for play(). */
    fun setSource(bearer: MediaRequest, source: PlaybackQueue, service: BearerService, position: Long, deferred: Boolean = false) {
        this.bearer = bearer
        initPlayer().apply {
            setMediaItem(MediaItem.fromUri(bearer.mediaUrl), position.coerceAtLeast(0))
            prepare()
            // prepare runs before playWhenReady is set, so the source starts loading whether or
            // not it is deferred.
            playWhenReady = !deferred
        }
    }

    fun getBearer(): MediaRequest? = bearer

    fun releasePlayer() {
        player?.let {
            it.removeListener(events)
            it.release()
            listener?.clearPlayer()
        }
        // Cleared even when there was no player, so the next initPlayer builds a fresh one.
        player = null
    }

    fun release() {
        releasePlayer()
        // Unlike releasePlayer, this also drops all event listeners and the view listener, so
        // nothing is reported until listeners are added again.
        listeners.clear()
        listener = null
    }

    fun getBufferProgress(): Int = player?.bufferedPercentage ?: 0
    fun getBufferedDurationMs(): Long = player?.totalBufferedDuration ?: 0
    fun getStartTimeMs(): Long = 0
    /**
     * -1 means no player; the duration getter also gives -1 for an unknown (TIME_UNSET) duration.
     */
    fun getPositionMs(): Long = player?.currentPosition ?: -1
    fun getDurationMs(): Long = player?.duration?.takeIf { it != C.TIME_UNSET } ?: -1
    fun seekTo(positionMs: Long) = player?.seekTo(positionMs) ?: Unit
    fun pause() = player?.pause() ?: Unit
    fun play() = player?.play() ?: Unit
    fun stop() = player?.stop() ?: Unit
    fun getVolume(): Float = player?.volume ?: 0f
    fun setMute(mute: Boolean) {
        // Muting sets the volume to 0 and unmuting sets it to 1, so an earlier partial volume is
        // not restored.
        player?.volume = if (mute) 0f else 1f
    }

    /**
     * The order matters: isPlaying is checked before the buffering and ready states. A ready
     * player that is not playing therefore reads as PAUSED, and an idle or ended one reads as
     * STOPPED.
     */
    fun getPlaybackState(): PlayerEvent.PlaybackState = when {
        player == null -> PlayerEvent.PlaybackState.STOPPED
        player!!.isPlaying -> PlayerEvent.PlaybackState.PLAYING
        player!!.playbackState == Player.STATE_BUFFERING -> PlayerEvent.PlaybackState.BUFFERING
        player!!.playbackState == Player.STATE_READY -> PlayerEvent.PlaybackState.PAUSED
        else -> PlayerEvent.PlaybackState.STOPPED
    }

    fun getPlaybackSpeed(): Float = player?.playbackParameters?.speed ?: 1f
    fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackParameters(PlaybackParameters(speed))
    }

    fun getAudioSessionId(): Int? = player?.audioSessionId
}
