/*
 * Two uses share one player field. start binds an item from a playlist and keeps its live data in
 * step through player events, progress updates and the app's player info. attachPlayer with
 * setSource instead plays a recorded message. Both begin with release, so an instance is bound to
 * at most one player. refresh rebuilds every display value from whether this item is the player's
 * current service.
 */
package audio

import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.content.AppManager
import app.viewmodel.ListenerViewModel
import media.playback.BearerKind
import media.playback.BearerService
import media.playback.Player
import media.playback.PlayerEvent
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import media.playback.PlayerInfo
import media.playback.ProgressListener
import media.playback.isActive
import record.RecordRequest
import record.RecordedMessage

/**
 * One item's player controls: plays [service] from its playlist through the app's player and shows
 * its texts, state and progress. While the item is the one playing, its texts are the player's
 * now-playing info.
 */
open class AudioPlayer : ListenerViewModel(), PlayerEventListener, ProgressListener {
    private var service: BearerService? = null
    private var playlist: List<BearerService> = emptyList()
    private var player: Player? = null

    /**
     * All values are set with postValue, so they may be updated from any thread and reach
     * observers on the main thread.
     */
    val title = MutableLiveData<String?>()
    val subtitle = MutableLiveData<String?>()
    val timeText = MutableLiveData<String?>()
    val playbackState = MutableLiveData(PlaybackState.STOPPED)
    val skipEnabled = MutableLiveData(false)
    val seekable = MutableLiveData(false)
    val progress = MutableLiveData(0)
    val secondaryProgress = MutableLiveData(0)

    private val infoObserver = Observer<PlayerInfo?> { refresh() }

    /** Binds to [service] of [playlist], played by [player]. */
    fun start(service: BearerService, playlist: List<BearerService>, player: Player) {
        // Unhooks any earlier player first, so rebinding leaves no duplicate listeners.
        release()
        this.service = service
        this.playlist = playlist
        this.player = player
        player.addListener(this)
        player.progressProvider.addListener(this)
        AppManager.observePlayerInfo(infoObserver)
        refresh()
    }

    fun setEpisode(episode: BearerService, playlist: List<BearerService>, player: Player) = start(episode, playlist, player)

    /**
     * Uses equality, so the item is current when the player's service equals the bound one.
     */
    private fun isCurrent() = service != null && player?.currentService == service

    /** Pauses this item if it plays, else plays it (queueing its playlist first if another item is current). */
    fun togglePlayback() {
        val p = player ?: return
        val s = service ?: return
        // A current item that is active is paused; a current but inactive item skips the queue
        // step and just plays.
        if (isCurrent() && p.playbackState.isActive()) return p.pause()
        // An item missing from its playlist gives indexOf -1, which starts the queue at index 0.
        if (!isCurrent()) p.setQueue(playlist, playlist.indexOf(s).coerceAtLeast(0))
        p.play()
    }

    /** Seeks the playing item to [percent] of its duration. */
    fun seekTo(percent: Int) {
        val p = player ?: return
        // Uses integer math, so a 200000 ms item at 25 percent seeks to 50000 ms; the call is
        // ignored unless this item is current.
        if (isCurrent()) p.seekTo(p.durationMs * percent / 100)
    }

    /** The recorder's playback (MicrophoneRecorderViewModel): [player] plays the message set by [setSource]. */
    private var message: RecordedMessage? = null

    fun attachPlayer(view: Any?, player: Player) {
        // Unhooks any item binding's listeners before taking the new player.
        release()
        this.player = player
    }

    fun setSource(source: RecordRequest.Output?) {
        message = source?.uri?.let { RecordedMessage(it) }
    }

    fun getCurrentState(): PlaybackState? = player?.playbackState

    /** True when the player's [state] is about this helper's message. */
    fun checkState(state: PlaybackState?): Boolean = state != null && message != null && player?.currentService == message

    fun playMessage() {
        val m = message ?: return
        // Replaces the player's queue with the message alone before playing it.
        player?.run { setQueue(listOf(m), 0); play() }
    }

    fun stop() {
        // Stops only when the player is on this helper's message, so another item's playback is
        // untouched.
        if (checkState(getCurrentState())) player?.stop()
    }

    fun release() {
        player?.removeListener(this)
        player?.progressProvider?.removeListener(this)
        AppManager.removePlayerInfoObserver(infoObserver)
        // Service, playlist and message stay set after release; only the player and its hooks go.
        player = null
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }

    override fun playerEventReceived(event: PlayerEvent) = refresh()

    override fun onProgressUpdate(startTimeMs: Long, positionMs: Long, durationMs: Long, bufferProgress: Int) {
        // Ignored for other items and for unknown or zero durations, which also keeps the division
        // below from dividing by zero.
        if (!isCurrent() || durationMs <= 0) return
        // For example, 30000 ms of 120000 ms gives 25, and the time text reads 00:30 / 02:00.
        progress.postValue((positionMs * 100 / durationMs).toInt())
        secondaryProgress.postValue(bufferProgress)
        timeText.postValue(DateUtils.formatElapsedTime(positionMs / 1000) + " / " + DateUtils.formatElapsedTime(durationMs / 1000))
    }

    private fun refresh() {
        val p = player
        val current = isCurrent()
        // Player info is used only while this item is current; otherwise the title falls back to
        // the service's own title and the subtitle is cleared.
        val info = if (current) AppManager.playerInfo else null
        title.postValue(info?.title ?: service?.title)
        subtitle.postValue(info?.subTitle)
        playbackState.postValue(if (current) p?.playbackState else PlaybackState.STOPPED)
        // Skipping is offered only when the playlist holds more than one item.
        skipEnabled.postValue(playlist.size > 1)
        // Only the current item, playing an IP_OD source, can seek.
        seekable.postValue(current && p?.currentSource?.kind == BearerKind.IP_OD)
    }
}
