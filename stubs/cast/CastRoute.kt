package cast

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import media.playback.AbstractRouteConnection
import media.playback.BearerKind
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.PlaybackQueue
import media.playback.PlayerConfig
import media.playback.PlayerEvent
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the Google Cast SDK: the cast route (a receiver that "plays" a request by keeping
 * its state and position) and the device discovery, a media route provider that publishes the
 * devices a test adds (none otherwise). Selecting a device's route connects the cast route;
 * selecting another route disconnects it.
 */
class CastRoute(context: Context) : AbstractRouteConnection<PlayerConfig, MediaRequest>() {
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>()
    private var connected = false
    private var state = PlaybackState.STOPPED
    private var bearer: MediaRequest? = null
    private var position = 0L

    init {
        CastDevices.attach(context, this)
    }

    private fun send(type: PlayerEvent.Type) =
        PlayerEvent(this, type, state, BearerKind.IP, Bundle()).let { e -> listeners.forEach { it.playerEventReceived(e) } }

    private fun setState(next: PlaybackState) {
        state = next
        send(PlayerEvent.Type.PLAYBACK)
    }

    internal fun onSelected(selected: Boolean) {
        connected = selected
        send(if (selected) PlayerEvent.Type.CAST_DEVICE_CONNECTED else PlayerEvent.Type.CAST_DEVICE_DISCONNECTED)
    }

    override fun getSupportedMimeTypes() = listOf(CATEGORY)
    override fun attachMediaRouter(button: MediaRouteButton?) {}
    override fun setMediaSession(selector: MediaRouteSelector?) {}
    override fun isConnected() = connected
    override fun disconnect() = MediaRouter.getInstance(CastDevices.context!!).let { it.selectRoute(it.defaultRoute) }

    override fun start(request: MediaRequest?, queue: PlaybackQueue?, service: BearerService?, startPosition: Long) {
        bearer = request
        position = startPosition.coerceAtLeast(0)
        setState(PlaybackState.PLAYING)
    }

    override fun play() = setState(PlaybackState.PLAYING)
    override fun pause() = setState(PlaybackState.PAUSED)
    override fun stop() = setState(PlaybackState.STOPPED)
    override fun release() { bearer = null; state = PlaybackState.STOPPED }
    override fun seekTo(positionMs: Long) { position = positionMs }
    override fun getPlaybackSpeed() = 1f
    override fun getPlaybackState() = state
    override fun getBufferProgress() = 0
    /**
     * This stub's position stays where start or seekTo put it, even while playing, whereas a real
     * cast receiver's position moves on as playback runs.
     */
    override fun getPositionMs() = position
    override fun getDurationMs() = 0L
    override fun getBufferedDurationMs() = 0L
    override fun getStartTimeMs() = 0L
    override fun isActive() = state == PlaybackState.PLAYING
    override fun setMute(mute: Boolean) {}
    override fun getBearer() = bearer
    override fun addListener(listener: PlayerEventListener) { listeners.addIfAbsent(listener) }
    override fun removeListener(listener: PlayerEventListener) { listeners.remove(listener) }

    companion object {
        const val CATEGORY = "cast.CATEGORY_CAST"
    }
}

/** The cast devices on the network: none unless a test adds one. */
object CastDevices {
    internal var context: Context? = null
    private var route: CastRoute? = null
    private var provider: MediaRouteProvider? = null
    private val devices = linkedSetOf<String>()

    internal fun attach(context: Context, route: CastRoute) {
        this.route = route
        if (provider != null) return
        this.context = context.applicationContext
        provider = object : MediaRouteProvider(context.applicationContext) {
            override fun onCreateRouteController(routeId: String) = object : RouteController() {
                override fun onSelect() { this@CastDevices.route?.onSelected(true) }
                override fun onUnselect() { this@CastDevices.route?.onSelected(false) }
            }
        }.also { MediaRouter.getInstance(context).addProvider(it); publish() }
    }

    fun add(name: String) { devices.add(name); publish() }

    fun remove(name: String) { devices.remove(name); publish() }

    private fun publish() {
        val filter = IntentFilter().apply { addCategory(CastRoute.CATEGORY) }
        provider?.descriptor = MediaRouteProviderDescriptor.Builder().apply {
            devices.forEach {
                addRoute(MediaRouteDescriptor.Builder(it, it).addControlFilter(filter)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).setConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED).build())
            }
        }.build()
    }
}
