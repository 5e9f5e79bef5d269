/*
 * Player used when no route can play: it accepts every command and ignores it, and every query
 * reports a stopped, inactive player with no bearer.
 */
package castsupport

import media.playback.BasePlayer
import media.playback.BearerService
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.PlayerConfig
import media.playback.PlayerEvent
import media.playback.PlayerEventListener

/** The route when there is nowhere to play: it plays nothing and stays stopped. */
class IdleRoute : BasePlayer<PlayerConfig, PlaybackError>() {
    /**
     * All arguments are ignored, so nothing is loaded or started.
     */
    override fun start(bearer: PlaybackError?, queue: PlaybackQueue?, service: BearerService?, position: Long) {}
    override fun play() {}
    /**
     * Normal speed, so speed readouts stay at 1x even with nothing playing.
     */
    override fun getPlaybackSpeed() = 1f
    override fun stop() {}
    override fun release() {}
    override fun pause() {}
    override fun seekTo(position: Long) {}
    override fun getPlaybackState() = PlayerEvent.PlaybackState.STOPPED
    /**
     * Buffer progress, position, duration, buffered duration and start time all read zero.
     */
    override fun getBufferProgress() = 0
    override fun getPositionMs() = 0L
    override fun getDurationMs() = 0L
    override fun getBufferedDurationMs() = 0L
    override fun getStartTimeMs() = 0L
    override fun isActive() = false
    override fun setMute(mute: Boolean) {}
    override fun getBearer(): PlaybackError? = null
    /**
     * Listeners are never stored, so no player event is ever delivered.
     */
    override fun addListener(listener: PlayerEventListener?) {}
    override fun removeListener(listener: PlayerEventListener?) {}
}
