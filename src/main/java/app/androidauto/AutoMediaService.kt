/*
 * Runs the media browser side of a car connection. onCreate builds one MediaSessionCompat,
 * publishes its token, and hands it to AutoMediaController wrapped in SessionProvider, so the
 * controller's playback, queue and callback updates land on this session. Two feeds keep the
 * metadata current: player events from the controller and the player info LiveData from
 * AppManager, both ending in showInfo. Browsing is served from the controller's browse cache,
 * which also resolves a tapped media id back to a playable service. onDestroy removes the
 * observers, the listener and the callback, then releases the session.
 */
package app.androidauto

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import androidx.media.MediaBrowserServiceCompat
import analytics.AnalyticsTracker
import app.content.AppManager
import com.renvolia.framework.lifecycle.AppLifecycleManager
import imaging.ImageRequestFactory
import media.playback.CustomActionsProvider
import media.playback.PlaybackQueue
import media.playback.PlaybackSessionProvider
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.PlayerInfo
import player.PlaybackController

/**
 * The media browser service a car connects to: it serves the browse tree and hands the car's
 * transport commands to AutoMediaController, whose session shows the player's state.
 */
class AutoMediaService : MediaBrowserServiceCompat() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var session: MediaSessionCompat

    /**
     * On any player event, republishes the playback state at speed 1 with repeat and loop off, but
     * only while a source is current. The metadata is refreshed either way.
     */
    private val events = PlayerEventListener {
        PlaybackController.currentSource?.let { source ->
            AutoMediaController.updatePlaybackState(PlaybackController.playbackState, source, PlaybackController.positionMs, 1f, false, false)
        }
        showInfo(PlaybackController.currentPlayerInfo())
    }

    /** What is on air (AppManager's player info: advert, track, episode or station) reaches the session. */
    private val info = Observer<PlayerInfo?> { showInfo(it) }

    /**
     * The metadata always carries the controller's media id. A null info or null title falls back
     * to the current service's title, and a null info leaves the artist and art unset.
     */
    private fun showInfo(info: PlayerInfo?) {
        session.setMetadata(MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, AutoMediaController.mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, info?.title ?: PlaybackController.currentService?.title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, info?.subTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, info?.image?.let { AutoMediaController.getImageUri(it)?.toString() })
            .build())
    }

    /** The car's transport commands. */
    internal val callback = object : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            // An id the cache never handed out is ignored; otherwise that one service becomes a
            // one-item queue at index 0, and play is sent.
            val service = AutoMediaController.browseCache.service(mediaId) ?: return
            AutoMediaController.setMediaId(mediaId)
            AutoMediaController.setQueue(listOf(service), 0)
            AutoMediaController.sendPlayCommand()
        }

        override fun onPlay() = AutoMediaController.play()
        override fun onPause() = AutoMediaController.pause()
        override fun onStop() = AutoMediaController.stop()
        override fun onSkipToPrevious() = AutoMediaController.previous()
        override fun onSeekTo(pos: Long) = AutoMediaController.seekTo(pos)
    }

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "AutoMediaService")
        sessionToken = session.sessionToken
        AutoMediaController.init(applicationContext)
        // SessionProvider adapts this session to the PlaybackSessionProvider interface the
        // controller is configured with.
        AutoMediaController.setConfig(LockScreenConfig(PlaybackController, SessionProvider(session), ImageRequestFactory(), AnalyticsTracker, AppLifecycleManager))
        AutoMediaController.setMediaSessionCallback(callback)
        session.isActive = true
        AutoMediaController.addListener(events)
        AppManager.observePlayerInfo(info)
    }

    /**
     * The player info observer and the event listener are removed before the controller releases
     * the session, so no update is sent to it afterwards.
     */
    override fun onDestroy() {
        AppManager.removePlayerInfoObserver(info)
        AutoMediaController.removeListener(events)
        AutoMediaController.clearSessionCallback()
        AutoMediaController.releaseSession()
        AutoMediaController.onAutoDisconnected()
        super.onDestroy()
    }

    /**
     * Every client, whatever its package or uid, gets the same ROOT with no extras.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot(BrowseTree.ROOT, null)

    /**
     * The controller is told which folder is open, then the children are sent synchronously.
     * Building them records any playable ones in the cache for later onPlayFromMediaId.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        AutoMediaController.navigateToDirectory(parentId)
        result.sendResult(AutoMediaController.browseCache.children(parentId).toMutableList())
    }

    /** The car's media session: the player's state, the queue and the session callback. */
    private class SessionProvider(private val session: MediaSessionCompat) : PlaybackSessionProvider {
        override var customActionProvider: CustomActionsProvider? = null
        override val sessionToken: MediaSessionCompat.Token get() = session.sessionToken
        override var mediaId: String? = null
        /**
         * Setting the callback also installs it on the session; setting null clears it there.
         */
        override var mediaSessionCallback: MediaSessionCompat.Callback? = null
            set(value) { field = value; session.setCallback(value) }
        /**
         * Null entries are dropped before the queue reaches the session, while the field keeps the
         * list as given.
         */
        override var queueItems: List<MediaSessionCompat.QueueItem?>? = null
            set(value) { field = value; session.setQueue(value?.filterNotNull()) }

        override fun release() = session.release()

        override fun updatePlaybackState(state: PlayerEvent.PlaybackState, position: Long, speed: Float, repeating: Boolean, looping: Boolean, queue: PlaybackQueue) {
            val compat = when (state) {
                PlayerEvent.PlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
                PlayerEvent.PlaybackState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
                PlayerEvent.PlaybackState.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
                PlayerEvent.PlaybackState.STOPPED -> PlaybackStateCompat.STATE_STOPPED
                else -> PlaybackStateCompat.STATE_NONE
            }
            // The offered actions are the same in every state, and skipping forward is not among
            // them.
            val builder = PlaybackStateCompat.Builder().setState(compat, position, speed).setActions(
                PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
            // Custom actions are added only when a provider is set and returns a list; the context
            // comes from the controller's contextRef.
            customActionProvider?.buildCustomActions(AutoMediaController.contextRef.get(), state, position, speed, repeating, looping, queue)
                ?.forEach { builder.addCustomAction(it) }
            session.setPlaybackState(builder.build())
        }
    }
}
