/*
 * Wraps a cast-routing player as one Playback that callers keep while routes come and go. start
 * remembers the queue and service so that a route change can restart the same request on the new
 * route. Most getters and controls read through to whichever route the router holds at that
 * moment. The wrapper also receives the router's events, rebuilds playback events from the current
 * route's state and passes them to its own listeners. create builds the router, initializes it and
 * publishes the instance as current.
 */
package app.cast

import android.content.Context
import cast.CastRoute
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.Playback
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.RouteListener
import playback.StreamSourceFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player's route through the cast router: the phone's stream route, or a connected cast
 * device. When a device connects or goes, what played moves to the new route at its position.
 */
class RoutedPlayback(val router: CastRoutingPlayer) : Playback<MediaRequest>, RouteListener, PlayerEventListener {
    /**
     * Copy-on-write list, so a listener that removes itself while events are being passed out
     * doesn't disturb the loop in progress.
     */
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>()
    private var queue: PlaybackQueue? = null
    private var service: BearerService? = null
    /**
     * Read on every access, so calls follow a route change at once.
     */
    private val route get() = router.currentRoute

    init {
        router.addRouteListener(this)
        router.addEventListener(this)
    }

    override fun start(bearer: MediaRequest, queue: PlaybackQueue, service: BearerService, position: Long) {
        // These are kept only for restarting on a route change; they stay null until start is
        // first called.
        this.queue = queue
        this.service = service
        router.startPlayback(bearer, queue, service, position)
    }

    override fun onRouteChanged(new: Playback<*>, old: Playback<*>, resume: Boolean) {
        val playing = resume || old.playbackState == PlayerEvent.PlaybackState.PLAYING
        val bearer = old.bearer
        // The request and position are read before stop is called on the old route; for example, a
        // route playing at 42000 ms restarts on the new route at 42000.
        val position = old.positionMs
        old.stop()
        // Nothing restarts when the old route was neither playing nor asked to resume, had no
        // request, or start never supplied a queue and a service.
        if (playing && bearer != null) router.startPlayback(bearer, queue ?: return, service ?: return, position)
    }

    override fun onRouteAdded(route: Playback<*>) {}
    override fun onRouteRemoved(route: Playback<*>) {}

    /** Playback events carry the current route's state, so a late event from a route left behind changes nothing. */
    override fun playerEventReceived(evt: PlayerEvent) {
        // Only playback events are rebuilt; all other events pass through unchanged.
        val event = if (evt.type != PlayerEvent.Type.PLAYBACK) evt
        else PlayerEvent(evt.source, evt.type, route.playbackState, evt.kind, evt.extras)
        listeners.forEach { it.playerEventReceived(event) }
    }

    override fun play() = route.play()
    override fun pause() = router.pause()
    override fun stop() = router.stop()
    override fun release() = router.release()
    override fun seekTo(position: Long) = route.seekTo(position)
    override fun getPlaybackSpeed() = router.playbackSpeed
    override fun getPlaybackState(): PlayerEvent.PlaybackState = route.playbackState
    override fun getBufferProgress() = route.bufferProgress
    override fun getPositionMs() = route.positionMs
    override fun getDurationMs() = route.durationMs
    override fun getBufferedDurationMs() = route.bufferedDurationMs
    override fun getStartTimeMs() = route.startTimeMs
    override fun isActive() = route.isActive
    override fun setMute(mute: Boolean) = route.setMute(mute)
    override fun getBearer() = route.bearer as? MediaRequest
    override fun addListener(listener: PlayerEventListener) { listeners.addIfAbsent(listener) }
    override fun removeListener(listener: PlayerEventListener) { listeners.remove(listener) }

    companion object {
        /** The route the player was last given. */
        var current: RoutedPlayback? = null
            private set

        /** The build's stream and file routes with the cast route, watching the media router. */
        fun create(context: Context) = RoutedPlayback(
            CastRoutingPlayer(StreamSourceFactory.getPrimaryFactory(), StreamSourceFactory.getSecondaryFactory(), castRoutes = listOf(CastRoute(context)))
        ).also {
            it.router.initialize(context)
            current = it
        }
    }
}
