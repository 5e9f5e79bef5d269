/*
 * Routes media-control calls from the base controller to whichever providers the current
 * LockScreenConfig holds. It also shows or hides the Android Auto lock screen activity as app
 * activities resume. Session-level calls (callback, queue items, media id, playback state) go to
 * playerProvider, while transport, queue and progress calls go to contentProvider. When a provider
 * is absent, each call does nothing or returns a fallback such as STOPPED, -1, 0 or false. init
 * must run before any method that reads contextRef, and setConfig moves the lifecycle-listener
 * registration to the new config's sessionHolder.
 */
package app.androidauto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import autoutil.MediaCallbacks
import autoutil.isAndroidAuto
import autoutil.isKeyguardLocked
import logging.Logger
import media.playback.BearerService
import media.playback.CustomActionsProvider
import media.playback.NoProgressProvider
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import media.playback.PlaylistObserver
import media.playback.ProgressProvider
import media.playback.PlayerInfo
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Key
import media.core.MediaCallback
import media.core.MediaControllerBase
import media.core.MediaListener
import app.lifecycle.LifecycleListener
import java.lang.ref.WeakReference
import java.util.HashMap

object AutoMediaController : MediaControllerBase<LockScreenConfig>(), LifecycleListener {
	/**
	 * Starts as the shared all-null default, so every delegate returns its fallback until
	 * setConfig supplies providers.
	 */
	private var config = LockScreenConfig.DEFAULT

	/**
	 * Held weakly so this singleton does not keep the Context alive; reading it before init
	 * throws, and get() yields null once the Context is collected.
	 */
	lateinit var contextRef: WeakReference<Context>
	/**
	 * Replaced wholesale by setPlayerListener and held weakly, so the caller must keep its own
	 * reference for the listener to stay reachable.
	 */
	private var playerListener: WeakReference<MediaListener?> = WeakReference<MediaListener?>(null)

	var metadataCache: HashMap<String, MediaMetadataCompat>? = null
	var sourceIndex = 0

	val browseCache = BrowseTree.BrowseCache()

	/**
	 * Callback registration, clearContext and release go through MediaCallbacks rather than
	 * through the config's providers.
	 */
	private val progressSource = MediaCallbacks

	override val customActionProvider: CustomActionsProvider?
		get() = config.playerProvider?.customActionProvider

	val sessionToken: MediaSessionCompat.Token?
    get() = config.playerProvider?.sessionToken

	override val mediaId: String?
    get() = config.playerProvider?.mediaId

	override val playbackState: PlaybackState
    get() = config.contentProvider?.playbackState ?: PlaybackState.STOPPED

	override val progressProvider: ProgressProvider
    get() = config.contentProvider?.progressProvider ?: NoProgressProvider()

	override val bufferedDurationMs: Long
    get() = 0L

	override fun clearContext() {
    progressSource.clearContext(contextRef)
	}

	override fun releaseController() {
    progressSource.release()
	}

	/**
	 * Starts the configured lock screen activity over the current activity. The launch is skipped
	 * when auto launch is off, when no activity is current, or when the current one is already an
	 * AndroidAutoLockScreenActivity, so repeated resumes don't stack copies.
	 */
	private fun showLockScreen() {
		if (config.isAutoLaunch) {
			config.sessionHolder?.currentActivity?.let { activity ->
				if (activity !is AndroidAutoLockScreenActivity) {
					activity.startActivity(Intent(activity, config.lockscreenActivityClass))
				}
			}
		}
	}

	/**
	 * Counterpart of showLockScreen: finishes the current activity only when it is the lock screen
	 * and leaves any other activity running.
	 */
	private fun hideLockScreen() {
		if (config.isAutoLaunch) {
			config.sessionHolder?.currentActivity?.let { activity ->
				if (activity is AndroidAutoLockScreenActivity) {
					activity.finish()
				}
			}
		}
	}

	/**
	 * Shows the lock screen only when the Context reports Android Auto and the keyguard is
	 * unlocked. The early return skips the hide; every other path, including a collected Context,
	 * falls through to hideLockScreen.
	 */
	override fun onActivityResumed(activity: Activity) {
		contextRef.get()?.let { context ->
			if (context.isAndroidAuto()) {
				contextRef.get()?.let { context ->
					if (!context.isKeyguardLocked()) {
						showLockScreen()
						return
					}
				}
			}
		}
		hideLockScreen()
	}

	/**
	 * Must be called before onActivityResumed, checkLockScreen, clearContext or getImageUri, since
	 * each of these reads the lateinit contextRef.
	 */
	fun init(context: Context) {
		Logger.log("init")
		contextRef = WeakReference<Context>(context)
	}

	/**
	 * Shows the lock screen only while the lifecycle holder reports resumed and the keyguard is
	 * unlocked; unlike onActivityResumed, it does not check for Android Auto here and never hides.
	 */
	override fun checkLockScreen() {
		config.sessionHolder?.let { serviceManager ->
			if (serviceManager.resumed) {
				contextRef.get()?.let { context ->
					if (!context.isKeyguardLocked()) showLockScreen()
				}
			}
		}
	}

	/**
	 * Hides only while the holder is resumed; with no holder configured, nothing happens.
	 */
	override fun onAutoDisconnected() {
		config.sessionHolder?.let { serviceManager ->
			if (serviceManager.resumed) hideLockScreen()
		}
	}

	override fun navigateToDirectory(pageName: String) {
		// If createEvent yields null, nothing is tracked; otherwise the directory name is stored
		// in the event's parameters before the event is sent.
		config.service?.createEvent(Action.CAR_DIRECTORY_NAVIGATION)
			?.let { event ->
				event.parameters[Key.CAR_DIRECTORY_NAME] = pageName
				config.service?.track(event)
			}
	}

	override fun clearSessionCallback() {
		config.playerProvider?.mediaSessionCallback = null
	}

	override fun releaseSession() {
		config.playerProvider?.release()
	}

	override fun setMediaSessionCallback(mediaSessionCallback: MediaSessionCompat.Callback) {
		config.playerProvider?.mediaSessionCallback = mediaSessionCallback
	}

	override fun setCustomActionProvider(customActionProvider: CustomActionsProvider) {
		config.playerProvider?.customActionProvider = customActionProvider
	}

	override fun setQueueItems(queueItems: List<MediaSessionCompat.QueueItem?>?) {
		config.playerProvider?.queueItems = queueItems
  }

	override fun setMediaId(mediaId: String?) {
		config.playerProvider?.mediaId = mediaId
	}

	override fun setPlayerListener(listener: MediaListener?) {
		playerListener = WeakReference<MediaListener?>(listener)
	}

	override fun addListener(listener: PlayerEventListener) {
		config.contentProvider?.addListener(listener)
	}

	override fun removeListener(listener: PlayerEventListener) {
		config.contentProvider?.removeListener(listener)
	}

	override fun detachPlayer() {
		config.contentProvider?.detachPlayer()
	}

	override fun isActive(): Boolean {
		return config.contentProvider?.isActive() ?: false
	}

	/**
	 * The provider takes currentSource as its last argument, so the order differs from this
	 * override's parameter list.
	 */
	override fun updatePlaybackState(
		playbackState: PlaybackState,
		currentSource: PlaybackQueue,
		position: Long,
		speed: Float,
		repeating: Boolean,
		looping: Boolean
	) {
    config.playerProvider?.updatePlaybackState(
			playbackState,
			position,
			speed,
			repeating,
			looping,
			currentSource
		)
	}

	override fun addProgressListener(listener: PlaylistObserver) {
		config.contentProvider?.addQueueListener(listener)
	}

	override fun addCallback(callback: MediaCallback) {
    progressSource.addCallback(callback)
	}

	override fun clearQueue() {
		config.contentProvider?.clear()
	}

	override fun getBufferProgress(): Int {
		return config.contentProvider?.getBufferProgress() ?: 0
	}

	override fun getCurrentBearer(): PlaybackError? {
		return config.contentProvider?.getCurrentBearer()
	}

	override fun getCurrentService(): BearerService? {
		return config.contentProvider?.getCurrentService()
	}

	override fun getCurrentSource(): PlaybackQueue? {
		return config.contentProvider?.getCurrentSource()
	}

	/**
	 * The time getters return -1 when no content provider is set, while the progress counts fall
	 * back to 0 instead.
	 */
	override fun getDurationMs(): Long {
		return config.contentProvider?.getDurationMs() ?: -1
	}

	override fun getPositionMs(): Long {
		return config.contentProvider?.getPositionMs() ?: -1
	}

	override fun getProgress(): Int {
		return config.contentProvider?.getProgress() ?: 0
	}

	override fun getStartTimeMs(): Long {
		return config.contentProvider?.getStartTimeMs() ?: -1
	}

	override fun hasNext(): Boolean {
		return config.contentProvider?.hasNext() ?: false
	}

	override fun hasPrevious(): Boolean {
		return config.contentProvider?.hasPrevious() ?: false
	}

	override fun loadService(service: BearerService, source: PlaybackQueue) {
		config.contentProvider?.setCurrent(service, source)
	}

	override fun pause() {
		config.contentProvider?.pause()
	}

	override fun play() {
		config.contentProvider?.play()
	}

	override fun previous() {
		config.contentProvider?.previous()
	}

	override fun removeCallback(callback: MediaCallback) {
    progressSource.removeCallback(callback)
	}

	override fun replaceQueue(services: List<BearerService>, newIndex: Int) {
		config.contentProvider?.replaceQueue(services, newIndex)
	}

	override fun removeProgressListener(listener: PlaylistObserver) {
		config.contentProvider?.removeQueueListener(listener)
	}

	override fun setEventSink(detail: PlayerInfo) {
		config.contentProvider?.setEventSink(detail)
	}

	override fun setMute(mute: Boolean) {
		config.contentProvider?.setMute(mute)
	}

	override fun setQueue(services: List<BearerService>, newIndex: Int) {
		config.contentProvider?.setQueue(services, newIndex)
	}

	override fun getServiceOffset(service: BearerService): Long {
		return config.contentProvider?.getServiceDuration(service) ?: -1
	}

	override fun seekTo(positionMs: Long) {
		config.contentProvider?.seekTo(positionMs)
	}

	override fun sendPlayCommand() {
		config.contentProvider?.sendPlayCommand()
	}

	override fun playService(service: BearerService, source: PlaybackQueue) {
		config.contentProvider?.playService(service, source)
	}

	override fun rewind() {
		config.contentProvider?.rewind()
	}

	override fun stop() {
		config.contentProvider?.stop()
	}

	/**
	 * Returns null when the Context has been collected or no image factory is configured;
	 * otherwise it builds a fresh request at the given size, 144 by 144 by default, and loads the
	 * URL through it.
	 */
	fun getImageUri(imageUrl: String, reqWidth: Int = 144, reqHeight: Int = 144, placeholder: Int? = null): Uri? {
		val context = contextRef.get() ?: return null
		val imageRequest = config.imageProvider?.newInstance()?.withHeight(reqHeight)?.withWidth(reqWidth) ?: return null
		return imageRequest.load(context, imageUrl)
	}

	/**
	 * Unregisters from the old holder before swapping, so lifecycle callbacks arrive only from the
	 * current config's holder; with DEFAULT, the null holder turns that step into a no-op.
	 */
	override fun setConfig(config: LockScreenConfig) {
		this.config.sessionHolder?.removeListener(this)
		this.config = config
		this.config.sessionHolder?.addListener(this)
	}
}
