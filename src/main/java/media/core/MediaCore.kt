/*
 * Declares the configuration and the abstract contract for a media controller that sits between
 * the player, the media session and analytics. A subclass picks its config type through C and
 * receives the config via setConfig. The contract has session setters matching
 * PlaybackSessionProvider's properties (media id, queue items, session callback, custom actions).
 * It adds player control, queue handling and position queries, so one object can drive playback
 * and publish its state.
 */
package media.core

import android.support.v4.media.session.MediaSessionCompat
import analytics.AnalyticsTracker
import app.lifecycle.LifecycleManager
import imaging.ImageRequestFactory
import media.playback.BearerService
import media.playback.CustomActionsProvider
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.PlaybackSessionProvider
import media.playback.Player
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import media.playback.PlayerInfo
import media.playback.PlaylistObserver
import media.playback.ProgressProvider

/** What a media controller works with: the player, the media session, artwork, analytics, the app's lifecycle and the lock screen. */
open class MediaConfig(
    open val contentProvider: Player?,
    open val playerProvider: PlaybackSessionProvider?,
    open var imageProvider: ImageRequestFactory?,
    open var service: AnalyticsTracker?,
    open val sessionHolder: LifecycleManager?,
    open val isAutoLaunch: Boolean,
    open val lockscreenActivityClass: Class<*>
)

/** Told of media session changes. */
interface MediaCallback

/** Hears the controller's player. */
interface MediaListener

/** A controller of the player and its media session for an outside client (a car). */
abstract class MediaControllerBase<C : MediaConfig> {
    /**
     * Nullable, while setCustomActionProvider accepts only a non-null provider.
     */
    abstract val customActionProvider: CustomActionsProvider?
    abstract val mediaId: String?
    abstract val playbackState: PlaybackState
    /**
     * Non-null. NoProgressProvider gives a fixed zero position where there is nothing to track.
     */
    abstract val progressProvider: ProgressProvider
    abstract val bufferedDurationMs: Long
    /**
     * The controller receives its C only through this call, since the contract takes no config at
     * construction.
     */
    abstract fun setConfig(config: C)
    abstract fun clearContext()
    abstract fun releaseController()
    abstract fun checkLockScreen()
    abstract fun onAutoDisconnected()
    abstract fun navigateToDirectory(pageName: String)
    abstract fun clearSessionCallback()
    abstract fun releaseSession()
    abstract fun setMediaSessionCallback(mediaSessionCallback: MediaSessionCompat.Callback)
    abstract fun setCustomActionProvider(customActionProvider: CustomActionsProvider)
    /**
     * Same type as PlaybackSessionProvider.queueItems, so both the list and its elements may be
     * null.
     */
    abstract fun setQueueItems(queueItems: List<MediaSessionCompat.QueueItem?>?)
    abstract fun setMediaId(mediaId: String?)
    abstract fun setPlayerListener(listener: MediaListener?)
    abstract fun addListener(listener: PlayerEventListener)
    abstract fun removeListener(listener: PlayerEventListener)
    abstract fun detachPlayer()
    abstract fun isActive(): Boolean
    /**
     * Takes the source second, whereas PlaybackSessionProvider.updatePlaybackState takes the queue
     * last. Keep the argument order straight when forwarding one to the other.
     */
    abstract fun updatePlaybackState(playbackState: PlaybackState, currentSource: PlaybackQueue, position: Long, speed: Float, repeating: Boolean, looping: Boolean)
    abstract fun addProgressListener(listener: PlaylistObserver)
    abstract fun removeProgressListener(listener: PlaylistObserver)
    abstract fun addCallback(callback: MediaCallback)
    abstract fun removeCallback(callback: MediaCallback)
    abstract fun clearQueue()
    /**
     * Buffer progress and progress are Int, while positions, durations, start time and offsets are
     * Long.
     */
    abstract fun getBufferProgress(): Int
    abstract fun getCurrentBearer(): PlaybackError?
    abstract fun getCurrentService(): BearerService?
    abstract fun getCurrentSource(): PlaybackQueue?
    abstract fun getDurationMs(): Long
    abstract fun getPositionMs(): Long
    abstract fun getProgress(): Int
    abstract fun getStartTimeMs(): Long
    abstract fun hasNext(): Boolean
    abstract fun hasPrevious(): Boolean
    abstract fun loadService(service: BearerService, source: PlaybackQueue)
    abstract fun pause()
    abstract fun play()
    abstract fun previous()
    abstract fun replaceQueue(services: List<BearerService>, newIndex: Int)
    abstract fun setEventSink(detail: PlayerInfo)
    abstract fun setMute(mute: Boolean)
    abstract fun setQueue(services: List<BearerService>, newIndex: Int)
    abstract fun getServiceOffset(service: BearerService): Long
    abstract fun seekTo(positionMs: Long)
    abstract fun sendPlayCommand()
    abstract fun playService(service: BearerService, source: PlaybackQueue)
    abstract fun rewind()
    abstract fun stop()
}
