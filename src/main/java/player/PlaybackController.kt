/*
 * Acts as the app's single Player. It keeps a queue of BearerService items with a current index,
 * and it keeps the source, request and service last made current. play() finds a source for the
 * current item, setCurrent picks its request according to CastPolicy, and playService starts that
 * request on the route. The route's events come back through playerEventReceived, which updates
 * the state, passes each event to the listeners and starts or stops the once-a-second Progress
 * ticker. init must run first: until then there is no route, so every playback call does nothing
 * and every position getter returns 0.
 */
package player

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.cast.RoutedPlayback
import app.media.ContextHolder
import app.player.PlaybackConfig
import app.player.SleepTimer
import app.playback.CastPolicy
import app.queue.QueueManager
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import media.playback.BearerKind
import media.playback.BearerService
import media.playback.ItemTransformer
import media.playback.MediaRequest
import media.playback.Playback
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.Player
import media.playback.PlayerController
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.PlayerInfo
import media.playback.PlaylistObserver
import media.playback.ProgressListener
import media.playback.ProgressProvider
import playback.ODSource
import playback.StationSource

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one player: its queue, the item it plays, its playback state and the info shown for
 * it. It plays the current item's source on its route (ExoPlayer), choosing the HQ request where
 * CastPolicy allows it; queue observers hear of each new item, event listeners of each event.
 */
object PlaybackController : Player, PlayerEventListener {
    /**
     * Copy-on-write lists let a listener add or remove itself during a notification without
     * disturbing the loop, and addIfAbsent means a listener registered twice is still called once.
     */
    private val playlistObservers = CopyOnWriteArrayList<PlaylistObserver>()
    private val eventListeners = CopyOnWriteArrayList<PlayerEventListener>()
    private var queue: List<BearerService> = emptyList()
    /**
     * -1 means no current item, and getCurrentService then returns null through getOrNull.
     */
    private var index = -1
    private var playerInfo: PlayerInfo? = null
    private var transformer: ItemTransformer? = null
    private var context: Context? = null
    private var route: Playback<MediaRequest>? = null
    private var source: PlaybackQueue? = null
    /**
     * The request chosen by setCurrent; playService starts the route only when this is a
     * MediaRequest.
     */
    private var bearer: PlaybackError? = null
    /**
     * The service last made current; play compares against it to decide between resuming and
     * restarting, and getServiceDuration reports a duration only for it.
     */
    private var loaded: BearerService? = null
    /**
     * Changed only by PLAYBACK and ERROR events from the route.
     */
    private var state: PlayerEvent.PlaybackState = PlayerEvent.PlaybackState.STOPPED

    /**
     * Joins the player to [route] (by default the build's stream route behind the cast router), the play-bar queue and
     * the [transformer] that gives the info of each item taken up (kept from an earlier start when not given). A
     * second start (a new Application in the same process) releases the engine the first one built.
     */
    fun init(context: Context, transformer: ItemTransformer? = this.transformer, route: Playback<MediaRequest>? = RoutedPlayback.create(context)) {
        // Only the application context is kept, so this long-lived object never holds on to an
        // activity.
        this.context = context.applicationContext
        this.transformer = transformer
        ContextHolder.init(context.applicationContext)
        // The old route stops sending events to this player before it is released, so anything it
        // sends while shutting down cannot change this player's state.
        this.route?.run { removeListener(this@PlaybackController); release() }
        // A null route leaves the player without one, and every route call below becomes a no-op.
        this.route = route?.also { it.addListener(this) }
        QueueManager.attach(this)
        SleepTimer.setConfig(PlaybackConfig(this))
    }

    fun addPlaylistObserver(observer: PlaylistObserver) = addQueueListener(observer)

    fun removePlaylistObserver(observer: PlaylistObserver) = removeQueueListener(observer)

    fun addPlayerEventListener(listener: PlayerEventListener) = addListener(listener)

    fun removePlayerEventListener(listener: PlayerEventListener) = removeListener(listener)

    /**
     * These overloads differ only in parameter type: a PlaylistObserver goes to the queue list and
     * a PlayerEventListener goes to the event list.
     */
    fun addListener(observer: PlaylistObserver) = addQueueListener(observer)

    fun removeListener(observer: PlaylistObserver) = removeQueueListener(observer)

    override fun addQueueListener(observer: PlaylistObserver) {
        playlistObservers.addIfAbsent(observer)
    }

    override fun removeQueueListener(observer: PlaylistObserver) {
        playlistObservers.remove(observer)
    }

    override fun addListener(listener: PlayerEventListener) {
        eventListeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: PlayerEventListener) {
        eventListeners.remove(listener)
    }

    /** Queues [items] with the one at [index] current. */
    override fun setQueue(items: List<BearerService>, index: Int) {
        queue = items
        // An out-of-range index, including any index into an empty list, becomes -1; for example,
        // index 5 into three items leaves no current item.
        this.index = if (index in items.indices) index else -1
        // The item taken up shows its own info (the transformer's) before the observers read it.
        currentService?.let { service -> transformer?.let { showPlayerInfo(it.transform(service, playerInfo)) } }
        // Observers are told even when there is no current item, and then they receive null (after
        // clear, for example).
        playlistObservers.forEach { it.onItemAdded(currentService) }
    }

    override fun replaceQueue(items: List<BearerService>, index: Int) = setQueue(items, index)

    /** Queues [items] and plays the one at [index]. */
    fun play(items: List<BearerService>, index: Int) {
        setQueue(items, index)
        play()
    }

    fun showPlayerInfo(info: PlayerInfo) {
        playerInfo = info
    }

    override fun setEventSink(info: PlayerInfo) = showPlayerInfo(info)

    fun currentPlayerInfo(): PlayerInfo? = playerInfo

    override fun getCurrentService(): BearerService? = queue.getOrNull(index)

    override fun getPlaybackState(): PlayerEvent.PlaybackState = state

    override fun getCurrentSource(): PlaybackQueue? = source

    override fun getCurrentBearer(): PlaybackError? = bearer

    /** True when [source] is a live stream. */
    fun isLive(source: PlaybackQueue?): Boolean = source?.kind == BearerKind.IP

    /** Resumes the paused item, or starts the current item afresh. */
    override fun play() {
        val service = currentService ?: return
        // A paused item that is the one already loaded resumes on the route; anything else is set
        // up again and restarted from 0.
        if (service == loaded && state == PlayerEvent.PlaybackState.PAUSED) return route?.play() ?: Unit
        // An item with no source does not play.
        val source = sourceOf(service) ?: return
        playService(service, source)
    }

    override fun playService(service: BearerService, queue: PlaybackQueue) {
        // A service that is not the current item replaces the whole queue by itself at index 0,
        // which leaves next and previous with nothing to skip to.
        if (service != currentService) setQueue(listOf(service), 0)
        setCurrent(service, queue)
        // Source and loaded are already set at this point, but a request that is not a
        // MediaRequest (null, for example) starts nothing.
        val request = bearer as? MediaRequest ?: return
        route?.start(request, queue, service, 0)
    }

    /** Makes [queue] the source of [service] and picks its request: HQ where the policy allows, else LQ. */
    override fun setCurrent(service: BearerService, queue: PlaybackQueue) {
        source = queue
        loaded = service
        // With HQ allowed, the next request is preferred and the current one is the fallback;
        // otherwise the order is reversed. A queue that is not a PlayerController uses its first
        // entry. Before init there is no context, so HQ counts as not allowed.
        bearer = (queue as? PlayerController)?.let { controller ->
            val hqAllowed = context?.let { CastPolicy().isAllowed(it, service, controller, this) } ?: false
            if (hqAllowed) controller.nextRequest ?: controller.currentRequest
            else controller.currentRequest ?: controller.nextRequest
        } ?: queue.entries.firstOrNull()
        // Observers are told only after source, loaded and bearer are updated, so they read the
        // new values.
        playlistObservers.forEach { it.onSourceChanged(queue) }
    }

    /**
     * The specific item types are checked before the PlaybackQueue case; an item that is already a
     * queue plays itself, and any other item supplies its own source.
     */
    private fun sourceOf(service: BearerService): PlaybackQueue? = when (service) {
        is Startup.Station -> StationSource(service)
        is ODItem -> ODSource.of(service)
        is Episode -> ODSource.of(service)
        is PlaybackQueue -> service
        else -> service.sourceForService
    }

    override fun pause() {
        route?.pause()
    }

    override fun stop() {
        route?.stop()
    }

    override fun clear() {
        // Stopping comes first; clearing the queue then tells observers the current item is null.
        stop()
        setQueue(emptyList(), -1)
    }

    override fun next() = skip(1)

    override fun previous() = skip(-1)

    /** Moves [step] items through the queue, wrapping round, and plays the item reached. */
    private fun skip(step: Int) {
        // With fewer than two items there is nothing to move to.
        if (queue.size < 2) return
        // floorMod keeps the result in range when moving backwards: index 0, step -1, size 3 gives
        // 2, the last item.
        setQueue(queue, Math.floorMod(index + step, queue.size))
        play()
    }

    /**
     * These are true for any queue of two or more items because skip wraps at both ends.
     */
    override fun hasNext(): Boolean = queue.size > 1

    override fun hasPrevious(): Boolean = queue.size > 1

    override fun rewind() = seekTo(0)

    /**
     * The first item of the shuffled list becomes current, but nothing starts playing.
     */
    override fun shuffle() = setQueue(queue.shuffled(), 0)

    override fun seekTo(position: Long) {
        route?.seekTo(position)
    }

    override fun setMute(mute: Boolean) {
        route?.setMute(mute)
    }

    override fun isPlaying(): Boolean = state == PlayerEvent.PlaybackState.PLAYING

    override fun getStartTimeMs(): Long = route?.startTimeMs ?: 0

    override fun getDurationMs(): Long = route?.durationMs ?: 0

    override fun getPositionMs(): Long = route?.positionMs ?: 0

    override fun getServiceDuration(service: BearerService): Long = if (service == loaded) durationMs else 0

    override fun getBufferedDurationMs(): Long = route?.bufferedDurationMs ?: 0

    override fun getBufferProgress(): Int = route?.bufferProgress ?: 0

    /**
     * Multiplying before dividing keeps integer precision: position 30000 and duration 120000 give
     * 25. A duration of 0 gives 0 rather than a division by zero.
     */
    override fun getProgress(): Int = durationMs.takeIf { it > 0 }?.let { (positionMs * 100 / it).toInt() } ?: 0

    override fun getProgressProvider(): ProgressProvider = Progress

    /** The route's events: its state becomes the player's, and every event reaches the listeners. */
    override fun playerEventReceived(event: PlayerEvent) {
        if (event.type == PlayerEvent.Type.PLAYBACK || event.type == PlayerEvent.Type.ERROR) state = event.state
        eventListeners.forEach { it.playerEventReceived(event) }
        // Progress runs only while the state is PLAYING, and this is re-checked after every event.
        if (state == PlayerEvent.PlaybackState.PLAYING) Progress.tick() else Progress.halt()
    }

    /** Pushes the position to its listeners each second while playing. */
    private object Progress : ProgressProvider, Runnable {
        private val listeners = CopyOnWriteArrayList<ProgressListener>()
        /**
         * The handler is created lazily on the main looper, so progress callbacks always run on
         * the main thread.
         */
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        override fun getPosition(): Long = positionMs
        override fun addListener(listener: ProgressListener) { listeners.addIfAbsent(listener) }
        override fun removeListener(listener: ProgressListener) { listeners.remove(listener) }

        fun tick() {
            // Removing callbacks before posting keeps at most one run pending, so repeated PLAYING
            // events do not stack up tickers.
            handler.removeCallbacks(this)
            handler.postDelayed(this, 1000)
        }

        fun halt() = handler.removeCallbacks(this)

        override fun run() {
            // Each run reports the values and then schedules the next run, so updates continue
            // every second until halt.
            listeners.forEach { it.onProgressUpdate(startTimeMs, positionMs, durationMs, bufferProgress) }
            tick()
        }
    }
}
