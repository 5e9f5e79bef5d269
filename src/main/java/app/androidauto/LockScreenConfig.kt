/*
 * Bundles the playback, session, image, analytics and lifecycle collaborators that
 * AutoMediaController delegates to, and passes each one on to MediaConfig; auto launch defaults to
 * on, using the standard lock screen activity.
 */
package app.androidauto

import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import imaging.ImageRequestFactory
import media.playback.Player
import media.playback.PlaybackSessionProvider
import analytics.AnalyticsTracker
import media.core.MediaConfig
import app.lifecycle.LifecycleManager

class LockScreenConfig(
	override val contentProvider: Player?,
	override val playerProvider: PlaybackSessionProvider?,
	override var imageProvider: ImageRequestFactory?,
	override var service: AnalyticsTracker? = null,
	override val sessionHolder: LifecycleManager?,
	override val isAutoLaunch: Boolean = true,
	override val lockscreenActivityClass: Class<*> = AndroidAutoLockScreenActivity::class.java
) : MediaConfig(
	contentProvider,
	playerProvider,
	imageProvider,
	service,
	sessionHolder,
	isAutoLaunch,
	lockscreenActivityClass
) {
	companion object {
		/**
		 * DEFAULT returns this one shared instance each time; its five collaborators are all null,
		 * so controller calls fall back to no-ops.
		 */
		private val EMPTY = LockScreenConfig(null, null, null, null, null)
		val DEFAULT
			get() = LockScreenConfig.EMPTY
	}
}
