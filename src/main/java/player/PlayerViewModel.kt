/*
 * Copies AppManager's player info into LiveData for the play bar, and binds the AudioPlayer to
 * each new current item of PlaybackController. attach registers with the controller and
 * AppManager; onCleared removes both registrations and clears the AudioPlayer. A new item, any
 * player event or an info change republishes all five fields.
 */
package player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.content.AppManager
import app.viewmodel.ListenerViewModel
import audio.AudioPlayer
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.PlayerInfo
import media.playback.PlaylistObserver
import media.playback.BearerService
import media.playback.PlaybackQueue

/**
 * The play bar's now-playing: the player's info (image, title, detail) and an [AudioPlayer] bound to
 * the item playing, following each new item of the queue.
 */
class PlayerViewModel : ListenerViewModel(), PlaylistObserver, PlayerEventListener {
    interface Listener {
        fun onClose()
        fun onBackPressed()
    }

    private var listener: Listener? = null

    val audioPlayer = AudioPlayer()
    val imageUrl = MutableLiveData<String?>()
    val imageSecondaryUrl = MutableLiveData<String?>()
    val imagePlaceholder = MutableLiveData<Int?>()
    val detailText = MutableLiveData<String?>()
    val title = MutableLiveData<String?>()

    /**
     * Null info falls back to the info AppManager currently holds.
     */
    private val infoObserver = Observer<PlayerInfo?> { show(it ?: AppManager.playerInfo) }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun attach() {
        PlaybackController.addQueueListener(this)
        PlaybackController.addPlayerEventListener(this)
        AppManager.observePlayerInfo(infoObserver)
        // Replaying the current item binds a model attached during playback straight away.
        onItemAdded(PlaybackController.currentService)
    }

    private fun show(info: PlayerInfo) {
        // postValue lets show be called from any thread; the values reach observers on the main
        // thread.
        imageUrl.postValue(info.image)
        imageSecondaryUrl.postValue(info.imageDefault)
        imagePlaceholder.postValue(info.imageError)
        title.postValue(info.title)
        detailText.postValue(info.subTitle)
    }

    override fun onItemAdded(service: BearerService?) {
        // A null item leaves the AudioPlayer bound as it was and only refreshes the info.
        service?.let { audioPlayer.start(it, listOf(it), PlaybackController) }
        show(AppManager.playerInfo)
    }

    override fun onSourceChanged(queue: PlaybackQueue?) {}

    /** A change of the player's state (an advert starting or ending, say) may change what it shows. */
    override fun playerEventReceived(event: PlayerEvent) = show(AppManager.playerInfo)

    /**
     * Forward seeking has no upper limit; going back is clamped at 0, so position 10_000 seeks to
     * 0.
     */
    fun onSkipForwardClick() = PlaybackController.seekTo(PlaybackController.positionMs + SKIP_MS)

    fun onPreviousClick() = PlaybackController.seekTo((PlaybackController.positionMs - SKIP_MS).coerceAtLeast(0))

    fun close() = listener?.onClose()

    fun onBackPressed() = listener?.onBackPressed()

    /**
     * Undoes every registration made in attach before the model goes away.
     */
    override fun onCleared() {
        PlaybackController.removeQueueListener(this)
        PlaybackController.removePlayerEventListener(this)
        AppManager.removePlayerInfoObserver(infoObserver)
        audioPlayer.onCleared()
        super.onCleared()
    }

    companion object {
        private const val SKIP_MS = 15_000L
    }
}
