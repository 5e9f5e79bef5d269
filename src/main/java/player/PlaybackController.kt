package player

import media.playback.BearerService
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.PlayerInfo
import media.playback.PlaylistObserver

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one player: its queue, the item it plays, its playback state and the info shown for
 * it. Queue observers hear of each new item, event listeners of each state change.
 */
object PlaybackController {
    private val playlistObservers = CopyOnWriteArrayList<PlaylistObserver>()
    private val eventListeners = CopyOnWriteArrayList<PlayerEventListener>()
    private var queue: List<BearerService> = emptyList()
    private var playerInfo: PlayerInfo? = null

    var currentService: BearerService? = null
        private set

    var playbackState: PlayerEvent.PlaybackState = PlayerEvent.PlaybackState.STOPPED
        private set

    fun addPlaylistObserver(observer: PlaylistObserver) {
        playlistObservers.addIfAbsent(observer)
    }

    fun removePlaylistObserver(observer: PlaylistObserver) {
        playlistObservers.remove(observer)
    }

    fun addPlayerEventListener(listener: PlayerEventListener) {
        eventListeners.addIfAbsent(listener)
    }

    fun removePlayerEventListener(listener: PlayerEventListener) {
        eventListeners.remove(listener)
    }

    /** Queues [items] with the one at [index] current. */
    fun setQueue(items: List<BearerService>, index: Int) {
        queue = items
        currentService = items.getOrNull(index)
        playlistObservers.forEach { it.onItemAdded(currentService) }
    }

    fun showPlayerInfo(info: PlayerInfo) {
        playerInfo = info
    }

    fun currentPlayerInfo(): PlayerInfo? = playerInfo

    fun play() {
        if (currentService != null) setState(PlayerEvent.PlaybackState.PLAYING)
    }

    fun stop() = setState(PlayerEvent.PlaybackState.STOPPED)

    private fun setState(state: PlayerEvent.PlaybackState) {
        if (state == playbackState) return
        playbackState = state
        val event = PlayerEvent(this, PlayerEvent.Type.PLAYBACK, state, null, null)
        eventListeners.forEach { it.playerEventReceived(event) }
    }
}
