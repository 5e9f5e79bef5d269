/*
 * Hosts an ExoPlayer PlayerView and passes all playback control to a PlayerHelper, while following
 * activity and fragment lifecycle through a LifecycleManager. After bindLifecycleManager,
 * lifecycle callbacks for the bound activity read the manager's current state. Depending on that
 * state, the view either releases the player and saves its position, or sets the player up again
 * and reloads the stored source at that position. setSource and setSourceDeferred store the
 * bearer, queue and service for that reload. unbind detaches from the manager and the ad manager
 * and releases the helper.
 */
package app.player.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.AdListener
import app.ads.AdManager
import app.lifecycle.LifecycleListener
import app.lifecycle.LifecycleManager
import app.lifecycle.LifecycleState
import logging.Logger.debug as logDebug
import logging.Logger.info as logInfo
import app.media.PlayerHelper
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import app.player.base.BasePlayerView
import app.player.res.R
import app.util2.dpToPx
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util

/************************************************************************************************************
 * MediaPlayerView
 ***********************************************************************************************************/
class MediaPlayerView(context: Context) : BasePlayerView(context), LifecycleListener, PlayerHelper.PlayerHelperListener, PlayerEventListener {

    /*********************************************************************************************************
     * PlayerView
     ********************************************************************************************************/
    private var playerView: PlayerView? = null

    // Playback position saved when the player is released on a stop or pause event, so that it can be
    // restored to the player when it is set up again.
    private var savedPositionMs: Long = -1L

    /**
     * Set in bindLifecycleManager and cleared in unbind. activity and fragment are snapshots taken
     * at bind time and are not updated if the manager's current activity or top fragment later
     * changes.
     */
    private var lifecycleManager: LifecycleManager? = null
    private var activity: Activity? = null
    private var fragment: Fragment? = null

    /*********************************************************************************************************
     * AdsListener
     ********************************************************************************************************/
    private var lifecycleListener = object : AdListener() {}

    /*********************************************************************************************************
     * PlayerHelper
     ********************************************************************************************************/
    val playerHelper = PlayerHelper()
    /**
     * Last source handed to setSource or setSourceDeferred, kept so the player can be reloaded
     * after a lifecycle release; all three must be non-null for that reload.
     */
    private var source: PlaybackQueue? = null
    private var bearer: MediaRequest? = null
    private var service: BearerService? = null

    /*********************************************************************************************************
     * Life Cycle
     ********************************************************************************************************/
    fun bindLifecycleManager(lifecycleManager: LifecycleManager) {

        // Registers for activity and fragment callbacks; unbind removes the listener.
        lifecycleManager.addListener(this)

        this.lifecycleManager = lifecycleManager

        // Only callbacks for this activity and fragment are acted on later; if the manager has
        // none, these fields stay null and no callback matches.
        with(lifecycleManager) {
            activity = currentActivity
            fragment = topFragment
        }

    }

    private fun handleLifecycleState(state: LifecycleState) {

        logDebug(this, "handleActivityLifecycleState $state")

        // Local copies let the null checks below smart-cast the mutable fields.
        val bearer = this.bearer
        val source = this.source
        val service = this.service

        // Below API 24 the player is released on pause and rebuilt on resume. From API 24 the same
        // is done on stop and start, so playback survives a pause while the activity is still
        // visible.
        if (Util.SDK_INT < 24) {

            if (state == LifecycleState.ON_PAUSE) {
                logInfo(this, "cleanUpPlayer()")
                // Read before the release so setSource can restore it; it is -1 until the first
                // release.
                savedPositionMs = getPositionMs()
                pause()
                releasePlayer()
            } else if (state == LifecycleState.ON_RESUME) {
                logInfo(this, "initPlayer()")
                playerHelper.initPlayer()
                // Without a stored source the player is initialised but no source is set.
                if (bearer != null && source != null && service != null) {
                    playerHelper.setSource(bearer, source, service, savedPositionMs )
                }
            }

        } else if (state == LifecycleState.ON_STOP) {
            logInfo(this, "cleanUpPlayer()")
            savedPositionMs = getPositionMs()
            pause()
            releasePlayer()
        } else if (state == LifecycleState.ON_START) {
            logInfo(this, "initPlayer()")
            playerHelper.initPlayer()
            if (bearer != null && source != null && service != null) {
                playerHelper.setSource(bearer, source, service, savedPositionMs)
            }
        }

    }

    private fun refreshLifecycleState() {
        // The state comes from the manager, not from which callback fired, so every matching
        // callback goes through the same handler.
        lifecycleManager?.getCurrentState()?.let { handleLifecycleState(it) }
    }

    override fun unbind() {

        activity = null
        fragment = null

        // Detaches from lifecycle callbacks before the helper is released, then removes the ad
        // listener added in initView.
        lifecycleManager?.removeListener(this)

        playerHelper.release()

        AdManager.removeListener(lifecycleListener)
    }

    /*********************************************************************************************************
     * Init View
     ********************************************************************************************************/
    init {
        // Runs after playerHelper and lifecycleListener are initialised, since Kotlin runs
        // property initialisers and init blocks in declaration order; moving this block above them
        // would give initView null fields. Margins are not adjusted here.
        initView(false)
    }

    private fun initView(addMargins: Boolean) {

        // Get view from the relevant layout
        val layout = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layout.inflate(R.layout.player_view_ui, this)

        // Set up the view
        playerView = findViewById(R.id.player_view_surface)
        // Controls hide after 10 s or on touch and never appear on their own, so they are shown
        // explicitly in setExoPlayer and on playback completion.
        playerView?.controllerShowTimeoutMs = 10000
        playerView?.controllerHideOnTouch = true
        playerView?.controllerAutoShow = false

        // Set up the player
        AdManager.addListener(lifecycleListener)
        // Registers the view as the helper's PlayerHelperListener and as one of its
        // PlayerEventListeners, so playerEventReceived gets the helper's events.
        playerHelper.setListener(this)
        playerHelper.addListener(this)

        // Adjust margins if required for the relevant layout
        if (addMargins) adjustLayoutMargins()

    }

    /*********************************************************************************************************
     * MediaPlayer Implementation
     ********************************************************************************************************/
    override fun getBearer(): MediaRequest? = playerHelper.getBearer()

    override fun setSource(bearer: MediaRequest, source: PlaybackQueue, service: BearerService, position: Long) {
        this.bearer = bearer
        this.source = source
        this.service = service
        // The stored copies let handleLifecycleState reload this source after a release; the given
        // position is used now, and the saved one is used after a reload.
        playerHelper.setSource(bearer, source, service, position)
    }

    override fun setSourceDeferred(bearer: MediaRequest, source: PlaybackQueue, service: BearerService, position: Long) {
        this.bearer = bearer
        this.source = source
        this.service = service
        // Same as setSource but passes true as the helper's extra flag.
        playerHelper.setSource(bearer, source, service, position, true)
    }

    override fun setExoPlayer(exoPlayer: Player) {
        playerView?.player = exoPlayer
        // Shown on attach because controllerAutoShow is off.
        playerView?.showController()
    }

    override fun clearPlayer() {
        playerView?.player = null
    }

    private fun releasePlayer() {
        // Releases only the player; the stored bearer, source and service stay for the next
        // initPlayer.
        playerHelper.releasePlayer()
    }

    /**
     * This and the following overrides forward straight to playerHelper and keep no state of their
     * own.
     */
    override fun getBufferProgress(): Int {
     return playerHelper.getBufferProgress()
    }

    override fun getBufferedDurationMs(): Long {
       return playerHelper.getBufferedDurationMs()
    }

    override fun getStartTimeMs(): Long {
        return playerHelper.getStartTimeMs()
    }

    override fun getPositionMs(): Long {
      return playerHelper.getPositionMs()
    }

    override fun getDurationMs(): Long {
      return playerHelper.getDurationMs()
    }

    override fun seekTo(positionMs: Long) {
      playerHelper.seekTo(positionMs)
    }

    override fun pause() {
      playerHelper.pause()
    }

    override fun play() {
      playerHelper.play()
    }

    override fun stop() {
     playerHelper.stop()
    }

    override fun getVolume(): Float {
        return playerHelper.getVolume()
    }

    override fun setMute(mute: Boolean) {
        playerHelper.setMute(mute)
    }

    override fun getPlaybackState(): PlayerEvent.PlaybackState {
        return playerHelper.getPlaybackState()
    }

    override fun getPlaybackSpeed(): Float {
       return playerHelper.getPlaybackSpeed()
    }

    override fun setPlaybackSpeed(speed: Float) {
       playerHelper.setPlaybackSpeed(speed)
    }

    override fun getAudioSessionId(): Int? {
        return playerHelper.getAudioSessionId()
    }

    override fun addListener(listener: PlayerEventListener) {
        playerHelper.addListener(listener)
    }

    override fun removeListener(listener: PlayerEventListener) {
        playerHelper.removeListener(listener)
    }

    override fun adjustLayoutMargins() {

        // Inset the control bar from the sides and the bottom of the player.
        findViewById<PlayerControlView>(R.id.exo_controller)?.let { cb ->
            val lp = cb.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                // 48 dp on each side and 27 dp at the bottom, converted to pixels with dpToPx.
                lp.leftMargin = context.dpToPx(48)
                lp.rightMargin = context.dpToPx(48)
                lp.bottomMargin = context.dpToPx(27)
            }
            // Reassigned so the view takes the changed margins; for params without margins, the
            // same object is set back unchanged.
            cb.layoutParams = lp
        }

    }

    /*********************************************************************************************************
     * Lifecycle Listener callbacks
     ********************************************************************************************************/
    override fun onActivityPaused(activity: Activity) {
        // The activity is compared with the one captured at bind, so other activities, and any
        // callback after unbind, are ignored.
        if (activity == this.activity) refreshLifecycleState()
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity == this.activity) refreshLifecycleState()
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity == this.activity) refreshLifecycleState()
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity == this.activity) refreshLifecycleState()
    }

    /*********************************************************************************************************
     * Player Event Listener callbacks
     ********************************************************************************************************/
    override fun playerEventReceived(evt: PlayerEvent) {
        // Brings the controls back on completion because they do not auto-show.
        if (evt.getType() == PlayerEvent.Type.COMPLETE) playerView?.showController()
    }

    /*********************************************************************************************************
     * Player provides fragment callbacks
     ********************************************************************************************************/
    override fun onFragmentHidden(fragment: Fragment) {
        // Only the fragment captured at bind pauses playback; hiding it does not release the
        // player.
        if (fragment == this.fragment) pause()
    }

}
