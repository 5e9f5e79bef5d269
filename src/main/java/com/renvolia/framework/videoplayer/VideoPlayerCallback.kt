/*
 * Declares the player operations a presenter calls without knowing the player behind them:
 * transport and seeking, position, duration and buffer queries, starting playback from a list or
 * from a service with its queue, moving through that queue, and adding listeners. The current
 * source, service and bearer come back nullable, so callers must handle the case where none is
 * set.
 */
package com.renvolia.framework.videoplayer

import media.playback.BearerService
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.ProgressProvider

/** What a video view offers its presenter: transport, position, its play list and its listeners. */
interface VideoPlayerCallback {
    fun seekTo(positionMs: Long)
    fun pause()
    fun play()
    fun stop()
    fun setMute(mute: Boolean)
    fun isEnded(): Boolean
    fun getPositionMs(): Long
    fun getDurationMs(): Long
    fun getStartTimeMs(): Long
    /**
     * The state is non-null; the isActive extension in PlaybackStates.kt counts only PLAYING and
     * BUFFERING as active.
     */
    fun getPlaybackState(): PlayerEvent.PlaybackState
    fun getBufferedDurationMs(): Long
    fun getBufferProgress(): Int
    fun getProgress(): Int
    fun getProgressProvider(): ProgressProvider
    fun getSavedPositionMs(service: BearerService): Long
    fun addListener(listener: PlayerEventListener)
    fun registerListener(listener: PlayerEventListener)
    fun playFromList(list: List<BearerService>, index: Int)
    fun playSource(service: BearerService, source: PlaybackQueue)
    fun playServiceSource(service: BearerService, source: PlaybackQueue)
    fun playServices(list: List<BearerService>, index: Int)
    fun skipForward()
    fun skipBackward()
    fun seekForward()
    fun seekBackward()
    fun hasNext(): Boolean
    fun hasPrevious(): Boolean
    /**
     * Can return null, so callers check it before reading the queue; hasNext and hasPrevious
     * answer without needing it.
     */
    fun getCurrentSource(): PlaybackQueue?
    fun getCurrentService(): BearerService?
    fun getCurrentBearer(): PlaybackError?
    fun clearNotification()
}
