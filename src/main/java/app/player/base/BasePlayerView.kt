/*
 * Declares the surface its subclasses implement: loading a media request now or deferred, playback
 * control, position, buffer, volume and speed queries, event listeners, unbinding and margin
 * layout. This is the same set of calls PlayerHelper offers.
 */
package app.player.base

import android.content.Context
import android.widget.FrameLayout
import app.media.ContextHolder
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import media.playback.PlayerEventListener

/** A view that plays a media request with its own controls; the first one made gives the media module its context. */
abstract class BasePlayerView(context: Context) : FrameLayout(context) {
    /**
     * Runs for every instance and passes the application context rather than the view's, so the
     * holder does not keep the activity alive.
     */
    init {
        ContextHolder.init(context.applicationContext)
    }

    abstract fun getBearer(): MediaRequest?
    abstract fun setSource(bearer: MediaRequest, source: PlaybackQueue, service: BearerService, position: Long)
    abstract fun setSourceDeferred(bearer: MediaRequest, source: PlaybackQueue, service: BearerService, position: Long)
    abstract fun unbind()
    abstract fun getBufferProgress(): Int
    abstract fun getBufferedDurationMs(): Long
    abstract fun getStartTimeMs(): Long
    abstract fun getPositionMs(): Long
    abstract fun getDurationMs(): Long
    abstract fun seekTo(positionMs: Long)
    abstract fun pause()
    abstract fun play()
    abstract fun stop()
    abstract fun getVolume(): Float
    abstract fun setMute(mute: Boolean)
    abstract fun getPlaybackState(): PlayerEvent.PlaybackState
    abstract fun getPlaybackSpeed(): Float
    abstract fun setPlaybackSpeed(speed: Float)
    abstract fun getAudioSessionId(): Int?
    abstract fun addListener(listener: PlayerEventListener)
    abstract fun removeListener(listener: PlayerEventListener)
    abstract fun adjustLayoutMargins()
}
