/*
 * A FrameLayout that hosts a player view built from a VideoPlaybackRequest and plays BearerService
 * items through it. setConfig must run first: it creates the player, adds it as a child and
 * registers this view as its event listener; until then controls do nothing and getters return
 * fallback values. Starting a service records currentService and currentSource, turns them into a
 * bearer with createBearer, optionally expands it through PlaylistResolver, and hands it to the
 * player with a saved start position. Player events return through playerEventReceived, which
 * forwards them to listeners, drives ProgressTracker and Telemetry, and on COMPLETE advances
 * through the services list via serviceIndex. Playback positions live in a SharedPreferences
 * instance held in the companion object and shared by every instance.
 */
package com.renvolia.framework.videoplayer

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

import bk.NotificationBuilder

import media.playback.BearerService
import media.playback.BearerType
import media.playback.ErrorCode
import media.playback.MediaQueue
import media.playback.MediaRequest
import media.playback.MediaResolverFactory
import media.playback.NotificationDetail
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.PlayerController
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.ProgressListener
import media.playback.ProgressProvider
import media.playback.TokenResolver

import autoutil.isAndroidAuto

import ck.PlaylistResolver

import ak.Telemetry

import logging.Logger

import ul.AudioDevices

import il.AudioRoutes

import mg.AudioEventListener

import app.player.base.BasePlayerView as Player

import yj.ProgressTracker

import media.playback.BearerCallback
import bearer.BearerFactory
import presenters.GalleryItemPresenter
import com.renvolia.templateapp.R

import disposables.Disposable

import java.util.concurrent.CopyOnWriteArrayList

class AIMVideoView : FrameLayout, VideoPlayerCallback, PlayerEventListener, ProgressListener {
    companion object {
        /**
         * Created once by the first instance's initSettings and reused by all later ones; while it
         * is null, saving positions does nothing and restoring returns -1.
         */
        private var preferences: SharedPreferences? = null
    }

    /**
     * Set from the XML attribute and forced to true by setConfig when config.autoPlay() is true;
     * setConfig never sets it back to false.
     */
    private var autoPlay: Boolean = false
    private var player: Player? = null
    private var listener: GalleryItemPresenter? = null
    /**
     * List used for skipping, with serviceIndex pointing at the playing entry; playServiceSource
     * sets it to null, which makes hasNext and hasPrevious false.
     */
    private var services: List<BearerService>? = null
    private var serviceIndex: Int = 0
    private var currentService: BearerService? = null
    private var currentSource: PlaybackQueue? = null
    /**
     * Last values sent as a PROGRESS event, kept so that unchanged updates are not re-sent; reset
     * to 0 on STOPPED or PAUSED.
     */
    private var lastProgress: Int = 0
    private var lastBufferProgress: Int = 0
    private val playlistResolver = PlaylistResolver()
    private var config: VideoPlaybackRequest = VideoPlaybackRequest.defaultRequest()

    /**
     * Copy-on-write, so dispatchEvent iterates a snapshot and a listener added during dispatch
     * only receives later events.
     */
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>()
    /**
     * Receives this view as its ProgressListener, so polling ends in onProgressUpdate; the same
     * object is returned by getProgressProvider.
     */
    private val progressTracker: ProgressTracker = ProgressTracker(this)
    private val notificationBuilder: NotificationBuilder = NotificationBuilder()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The attribute defaults to false, and the typed array is recycled before initSettings
        // runs.
        val atts = context.obtainStyledAttributes(attrs, R.styleable.AIMVideoView, 0, 0)
        val autoPlay = atts.getBoolean(R.styleable.AIMVideoView_autoPlay, false)
        atts.recycle()
        initSettings(autoPlay)
    }

    private fun initSettings(autoPlay: Boolean) {
        if (preferences == null)
            preferences = context.getSharedPreferences("video_player_settings",
                    Context.MODE_PRIVATE)

        this.autoPlay = autoPlay
    }

    // region MediaResolver

    private fun AIMVideoView.playbackStart(playlistResolver: PlaylistResolver, bearer: PlaybackError, queue: PlaybackQueue, resolverFactory: MediaResolverFactory? = null, tokenResolver: TokenResolver? = null, autoStart: Boolean = false) {
        // Only a MediaRequest that asks for a playlist and whose queue is a PlayerController goes
        // through the resolver; any other bearer loads directly. The resolver factory and token
        // resolver are used only on the resolver path.
        if (bearer is MediaRequest && bearer.shouldProducePlaylist() && queue is PlayerController) {
            playlistResolver.resolve(bearer, queue, object : PlaylistResolver.Callback {
                override fun onResult(playlist: MediaQueue?, error: Throwable?) {
                    // A resolve failure stops playback and is fed back through playerEventReceived
                    // as an ERROR event, using the same "error_code" and "error_message" keys that
                    // the ERROR branch reads; that branch then loads the resolver's current request.
                    error?.let {
                        val bundle = Bundle()
                        bundle.putInt("error_code", ErrorCode.PLAYLIST_PARSE_ERROR.value)
                        bundle.putString("error_message", context?.getString(R.string.playlistParseError))
                        stop()
                        playerEventReceived(media.playback.PlayerEvent(this, media.playback.PlayerEvent.Type.ERROR, null, null, bundle))
                        return
                    }

                    // After a successful resolve, playback continues with the resolver's current
                    // request, and stops when there is none.
                    playlistResolver.currentRequest()?.let {
                        loadBearer(it, queue, autoStart)
                    } ?: stop()
                }

            }, resolverFactory, tokenResolver)
        } else {
            loadBearer(bearer, queue, autoStart)
        }
    }

    /**
     * Does nothing while currentService is null. Each load begins a Telemetry session, and only
     * MediaRequest bearers reach the player; inside run, this is the current service, whose saved
     * position (-1 when none) becomes the start point. autoStart chooses between setSource and
     * setSourceDeferred.
     */
    private fun loadBearer(bearer: PlaybackError, queue: PlaybackQueue, autoStart: Boolean = false) {
        currentService?.run {
            Telemetry.shared.beginSession(this@AIMVideoView)

            when (bearer) {
                is MediaRequest -> {
                    if (autoStart) {
                        this@AIMVideoView.player?.setSource(bearer, queue, this, getSavedPositionMs(this))
                    } else {
                        this@AIMVideoView.player?.setSourceDeferred(bearer, queue, this, getSavedPositionMs(this))
                    }
                }
            }
        }
    }

    /**
     * Unlike playSource, posts a notification before loading and starts with autoStart true.
     */
    private fun startService(service: BearerService, source: PlaybackQueue) {
        setCurrentService(service)
        setCurrentSource(source)
        updateNotification(buildNotification())
        // createBearer gives null without a context or for a source that is not a
        // PlayerController; the service and source are then already recorded, but nothing is
        // loaded.
        val playbackBearer = createBearer(service, source) ?: return
        playbackStart(this.playlistResolver, playbackBearer, source, this.config.mediaResolverFactory(), this.config.tokenResolver(), true)
    }

    // endregion

    // region VideoPlayer

    override fun seekTo(positionMs: Long) {
        Logger.debug(this, "seekTo $positionMs")
        player?.run {
            // The seek is forwarded only when a player exists and the current source reports
            // isShuffled(); otherwise the call is ignored.
            currentSource?.let { source ->
                if (source.isShuffled()) seekTo(positionMs)
            }
        }
    }

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.play()
    }

    override fun stop() {
        player?.stop()
    }

    fun getVolume(): Float = player?.getVolume() ?: 0.0f

    override fun setMute(mute: Boolean) {
        player?.setMute(mute)
    }

    override fun isEnded(): Boolean {
        return false
    }

    fun getAudioSessionId(): Int? =
            player?.getAudioSessionId()

    fun setPlaybackSpeed(value: Float) {
        player?.setPlaybackSpeed(value)
    }

    fun getPlaybackSpeed(): Float =
            player?.getPlaybackSpeed() ?: 1.0f

    /**
     * Returns -1 without a player; the other getters fall back to 0, 1.0 for speed, or UNKNOWN for
     * state.
     */
    override fun getPositionMs(): Long =
            player?.getPositionMs() ?: -1L

    override fun getDurationMs(): Long =
            player?.getDurationMs() ?: -1L

    override fun getStartTimeMs(): Long =
            player?.getStartTimeMs() ?: -1L

    override fun getPlaybackState(): media.playback.PlayerEvent.PlaybackState =
            player?.getPlaybackState() ?: media.playback.PlayerEvent.PlaybackState.UNKNOWN

    override fun getBufferedDurationMs(): Long =
            player?.getBufferedDurationMs() ?: 0L

    override fun getBufferProgress(): Int =
            player?.getBufferProgress() ?: 0

    /**
     * Computed by the tracker rather than the player, so with no player it receives -1 for both
     * position and duration.
     */
    override fun getProgress(): Int =
            progressTracker.computeProgress(getPositionMs(), getDurationMs())

    override fun getProgressProvider(): ProgressProvider = progressTracker

    /**
     * Checks run in order and the first match wins; Bluetooth needs both enabled and connected,
     * and a null context ends at "Speaker".
     */
    fun getAudioRoute(): String = when {
        context?.isAndroidAuto() == true -> "Android Auto"
        context?.let { AudioDevices.isBluetoothEnabled(it) } == true
                && context?.let { AudioRoutes.isBluetoothConnected(it) } == true -> "Bluetooth"
        context?.let { AudioRoutes.isHeadphonesConnected(it) } == true -> "Headphones"
        else -> "Speaker"
    }

    /**
     * Runs on every progress update and with 0 on completion, but writes only when the player's
     * bearer allows persistence and currentSource is a PlayerController.
     */
    fun persistPosition(positionMs: Long) {
        val service = player?.getBearer()
        val shouldPersist = service?.shouldPersistPlaybackPosition() ?: false
        if (shouldPersist) {
            currentSource?.run {
                if (this is PlayerController) {
                    savePlaybackPosition(this, positionMs)
                }
            }
        }
    }

    fun savePlaybackPosition(source: PlayerController, positionMs: Long) {
        preferences?.let { prefs ->
            val editor = prefs.edit()
            Logger.info(editor, "persistPlaybackPosition save :- positionMs : $positionMs")
            // One key per source id, so a source with id 42 is stored under
            // "playback_position_ms:42"; apply() writes in the background.
            editor.putLong("playback_position_ms:${source.id}", positionMs)
            editor.apply()
        }
    }

    private fun restorePlaybackPosition(source: PlayerController): Long {
        // Returns -1 both when preferences are missing and when nothing was saved for this source.
        val positionMs = preferences?.getLong("playback_position_ms:${source.id}", -1L) ?: -1L
        Logger.info(this, "persistedPlaybackPosition restore :- positionMs : $positionMs")
        return positionMs
    }

    /**
     * Builds a fresh bearer only to ask whether persistence applies. Returns -1 when the service
     * has no source, no bearer can be built, persistence is off, or the source is not a
     * PlayerController.
     */
    override fun getSavedPositionMs(service: BearerService): Long {
        val source = service.sourceForService ?: return -1L
        val serviceBearer = createBearer(service, source) ?: return -1L
        return if (serviceBearer.shouldPersistPlaybackPosition() && source is PlayerController)
            restorePlaybackPosition(source)
        else -1L
    }

    // endregion

    // region VideoPlayer listener

    override fun addListener(listener: PlayerEventListener) {
        // Duplicates are ignored here, whereas registerListener adds unconditionally, so a
        // listener registered twice receives every event twice.
        if (listeners.contains(listener))
            return

        listeners.add(listener)
    }

    override fun registerListener(listener: PlayerEventListener) {
        listeners.add(listener)
    }

    private fun AIMVideoView.fireAudioEvent(event: PlayerEvent) {
        Logger.debug(this, "fireAudioEvent $event")
        // Listeners are notified before the configured audio listener is passed to onAudioEvent.
        dispatchEvent(event)

        val audioListener: AudioEventListener? = config.audioListener()
        audioListener?.let { onAudioEvent(event, it) }
    }

    private fun AIMVideoView.dispatchEvent(event: PlayerEvent) {
        listeners.forEach { listener -> listener.playerEventReceived(event) }
    }

    private fun fireProgress(progress: Int, bufferProgress: Int) {
        val bundle = Bundle()
        bundle.putInt("progress", progress)
        bundle.putInt("buffer_progress", bufferProgress)
        // The event carries both values in its bundle and the current source's kind, or UNKNOWN
        // when there is no source.
        fireAudioEvent(media.playback.PlayerEvent(this, media.playback.PlayerEvent.Type.PROGRESS, null, currentSource?.kind ?: BearerType.UNKNOWN, bundle))
    }

    override fun playerEventReceived(evt: PlayerEvent) {
        // Every incoming event, including the ERROR that playbackStart builds, is forwarded to
        // listeners before the type-specific handling below.
        fireAudioEvent(evt)
        when (evt.type) {
            PlayerEvent.Type.PLAYBACK -> {
                // The progress timer is switched before the new state goes to Telemetry.
                controlProgressTimer(evt.state)
                reportPlaybackState(evt.state)
            }
            PlayerEvent.Type.COMPLETE -> {
                onPlaybackComplete(currentService)
            }
            PlayerEvent.Type.ERROR -> {
                // While the resolver still holds a request, an error reloads that request into the
                // current source, deferred because autoStart defaults to false. Only when no
                // request remains is the error reported and the resolver cleared.
                val request: MediaRequest? = playlistResolver.currentRequest()
                val source = currentSource
                if (request != null) {
                    if (source != null) {
                        loadBearer(request, source)
                    }
                } else {
                    // UNKNOWN_ERROR is used only when the event has no data; a bundle without the
                    // key makes getInt return 0. A missing message becomes "".
                    val code = evt.data?.getInt("error_code") ?: ErrorCode.UNKNOWN_ERROR.value
                    val message = evt.data?.getString("error_message") ?: ""
                    handleError(code, message)
                    playlistResolver.clear()
                }
            }
            else -> {
                // NOP
            }
        }
    }

    /**
     * Saving 0 makes the finished item restart from the beginning when persistence applies;
     * skipForward does nothing on the last entry.
     */
    private fun AIMVideoView.onPlaybackComplete(service: BearerService?) {
        // Clear last persisted position
        persistPosition(0L)

        skipForward()
    }

    private fun onAudioEvent(event: PlayerEvent, audioListener: AudioEventListener) {
    }

    /**
     * States other than PLAYING, STOPPED and PAUSED leave the tracker as it is.
     */
    private fun AIMVideoView.controlProgressTimer(state: PlayerEvent.PlaybackState) {
        when (state) {
            PlayerEvent.PlaybackState.PLAYING -> {
                progressTracker.startTracking(this)
                progressTracker.startPolling()
            }
            PlayerEvent.PlaybackState.STOPPED,
            PlayerEvent.PlaybackState.PAUSED -> {
                progressTracker.stopTracking(this)
                progressTracker.stopPolling()
                lastProgress = 0
                lastBufferProgress = 0
            }
            else -> {
                // NOP
            }
        }
    }

    override fun onProgressUpdate(startTimeMs: Long, currentTimeMs: Long, durationMs: Long, bufferProgress: Int) {
        val progress = progressTracker.computeProgress(currentTimeMs, durationMs)

        // With progress 37 and buffer 60 matching the last values, no event fires; the position
        // below is still persisted on every update.
        if (progress != lastProgress || bufferProgress != lastBufferProgress) {
            lastProgress = progress
            lastBufferProgress = bufferProgress
            fireProgress(progress, bufferProgress)
        }

        persistPosition(currentTimeMs)
    }

    // endregion

    // region PlaylistPlayer

    override fun playFromList(list: List<BearerService>, index: Int) {
        // Indexes at or past the end are ignored, and a negative index throws. An entry without a
        // source updates the list and index but plays nothing.
        if (index < list.size) {
            services = list
            serviceIndex = index
            val service = list[index]
            service.sourceForService?.let { playSource(service, it) }
        }
    }

    /**
     * Posts no notification and loads with autoStart false, so the player gets a deferred source.
     */
    override fun playSource(service: BearerService, source: PlaybackQueue) {
        setCurrentService(service)
        setCurrentSource(source)

        val playbackBearer = createBearer(service, source) ?: return
        playbackStart(this.playlistResolver, playbackBearer, source, this.config.mediaResolverFactory(), this.config.tokenResolver())
    }

    override fun playServiceSource(service: BearerService, source: PlaybackQueue) {
        Logger.debug(this, "play : $service")
        // Resetting the list disables skipping for a single service.
        services = null
        serviceIndex = 0
        startService(service, source)
    }

    override fun playServices(list: List<BearerService>, index: Int) {
        Logger.debug(this, "play idx $index of $list")
        if (index < list.size) {
            services = list
            serviceIndex = index
            playService(list[index])
        }
    }

    fun playService(service: BearerService) {
        // Resolution is asynchronous; startService runs only when the callback delivers the
        // source.
        service.resolve(object : BearerCallback {
            override fun onResolved(service: BearerService, source: PlaybackQueue) {
                startService(service, source)
            }
        })
    }

    override fun skipForward() {
        Logger.debug(this, "skipForward")
        getNextService()?.let { playService(it) }
    }

    override fun skipBackward() {
        Logger.debug(this, "skipBackward")
        getPreviousService()?.let { playService(it) }
    }

    override fun seekForward() {
        Logger.debug(this, "seekForward")
        player?.run {
            currentSource?.let { source ->
                if (source.isShuffled()) {
                    val currentTimeMs = getPositionMs()
                    val totalTimeMs = getDurationMs()
                    // With a step of 15000, position 50000 and duration 60000, 65000 passes the
                    // end, so the next service plays instead of seeking. Like seekTo, this acts
                    // only on a source reporting isShuffled().
                    if (currentTimeMs + config.seekForwardStepMs() > totalTimeMs)
                        skipForward()
                    else
                        seekTo(currentTimeMs + config.seekForwardStepMs())
                }
            }
        }
    }

    override fun seekBackward() {
        Logger.debug(this, "seekBackward")
        player?.run {
            currentSource?.let { source ->
                if (source.isShuffled()) {
                    val currentTimeMs = getPositionMs()
                    // With a step of 10000, position 5000 gives -5000 and skips back, while
                    // position 10000 seeks to 0.
                    if (currentTimeMs - config.seekBackStepMs() < 0)
                        skipBackward()
                    else
                        seekTo(currentTimeMs - config.seekBackStepMs())
                }
            }
        }
    }

    /**
     * With 3 services, index 1 gives 2 < 3, so true; index 2 gives false.
     */
    override fun hasNext(): Boolean = serviceIndex + 1 < (services?.size ?: 0)

    private fun getNextService(): BearerService? = when {
        // The index is incremented before the lookup, so it points at the new entry before
        // playService has resolved it.
        hasNext() -> services?.get(++serviceIndex)
        else -> null
    }

    /**
     * True only when the index is above 0 and the list holds the preceding entry.
     */
    override fun hasPrevious(): Boolean = when {
        serviceIndex > 0 && serviceIndex - 1 < (services?.size ?: 0) -> true
        else -> false
    }

    private fun getPreviousService(): BearerService? = when {
        hasPrevious() -> services?.get(--serviceIndex)
        else -> null
    }

    fun getServiceList(): List<BearerService>? = services

    override fun getCurrentSource(): PlaybackQueue? = currentSource

    override fun getCurrentService(): BearerService? = currentService

    /**
     * Builds a new bearer on each call from the service's own sourceForService, not from
     * currentSource.
     */
    override fun getCurrentBearer(): PlaybackError? = currentService?.let { service ->
        service.sourceForService?.let { source ->
            createBearer(service, source)
        }
    }

    private fun setCurrentService(service: BearerService) {
        // Compared with ==, so an equal service keeps the existing reference.
        if (currentService == service)
            return

        currentService = service
    }

    private fun setCurrentSource(source: PlaybackQueue) {
        if (currentSource == source)
            return
        currentSource = source
    }

    // endregion

    // region Notification

    private fun AIMVideoView.buildNotification() = when (context) {
        null -> null
        else -> notificationBuilder.build(currentService, getPlaybackState(), currentSource?.isRepeating
                ?: false, hasNext(), hasPrevious(), false, "")
    }

    override fun clearNotification() {
    }

    private fun updateNotification(detail: NotificationDetail?) {
        if (detail != null) {
            // A null context returns from the method before Telemetry is called.
            Telemetry.shared.showNotification(context ?: return, config.notificationChannel(), detail)
        }
    }

    /**
     * Each call asks the config's factory for a new resolver, passing this view last; any source
     * that is not a PlayerController yields null.
     */
    private fun AIMVideoView.createBearer(service: BearerService, source: PlaybackQueue): PlaybackError? = when (context) {
        null -> null
        else -> when (source) {
            is PlayerController -> BearerFactory.create(source, this.config.playbackResolverFactory().createResolver(context, service, source, this))
            else -> null
        }
    }

    // endregion

    private fun AIMVideoView.reportPlaybackState(state: PlayerEvent.PlaybackState) {
        currentSource?.run {
            Telemetry.shared.reportState(state, getPositionMs(), getPlaybackSpeed(), hasNext(), hasPrevious(), this)
        }
    }

    /**
     * PLAYLIST_PARSE_ERROR and PLAYBACK_ERROR are both reported as playback errors,
     * CONNECTION_ERROR as a connection error; any other code is not reported.
     */
    private fun AIMVideoView.handleError(code: Int, message: String) {
        when (ErrorCode.fromCode(code)) {
            ErrorCode.CONNECTION_ERROR -> Telemetry.shared.reportConnectionError(code, message, getPositionMs(), getPlaybackSpeed())
            ErrorCode.PLAYLIST_PARSE_ERROR -> Telemetry.shared.reportPlaybackError(code, message, getPositionMs(), getPlaybackSpeed())
            ErrorCode.PLAYBACK_ERROR -> Telemetry.shared.reportPlaybackError(code, message, getPositionMs(), getPlaybackSpeed())
            ErrorCode.UNKNOWN_ERROR -> {
            }
            else -> {
            }
        }
    }

    /**
     * Steps run in order: unbind the old player, clear child views, create and add the new one,
     * subscribe to it, hand this view to the presenter, then play if autoPlay is set.
     */
    fun setConfig(config: VideoPlaybackRequest) {
        this.config = config
        if (this.config.autoPlay()) autoPlay = true

        // Clean up existing player
        player?.unbind()

        // Setup the new player
        removeAllViews()
        // When the factory returns null, player becomes null and every control turns into a no-op
        // until the next setConfig.
        player = config.playerFactory().create(context, config)?.also { addView(it) }
                ?: run { Logger.debug(this, "No video view found for $config"); null }

        player?.addListener(this)

        listener?.setVideoPlayerCallback(this)

        if (autoPlay)
            player?.play()
    }

    /**
     * The presenter's dispose triggers release, so this view's cleanup follows the presenter's
     * lifecycle.
     */
    fun setListener(itemPresenter: GalleryItemPresenter) {
        this.listener = itemPresenter
        itemPresenter.addDisposable(object : Disposable {
            override fun dispose() {
                release()
            }
        })
    }

    /**
     * Ends the Telemetry session and detaches from player and presenter; the player reference
     * itself is kept.
     */
    fun release() {
        Telemetry.shared.endSession(this)
        player?.unbind()
        listener?.setVideoPlayerCallback(null)
        player?.removeListener(this)

        listener = null
    }
}
