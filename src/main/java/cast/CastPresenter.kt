/*
 * Publishes whether cast devices are present as LiveData by listening to a player's events after
 * attachPlayer, and detaches from that player when the view model is cleared.
 */
package cast

import androidx.lifecycle.MutableLiveData
import app.viewmodel.ListenerViewModel
import media.playback.Player
import media.playback.PlayerEvent
import media.playback.PlayerEventListener

class CastPresenter : ListenerViewModel(), PlayerEventListener {


    private var player: Player? = null
    /**
     * Set to true only by CAST_DEVICES_PRESENT and to false by NO_CAST_DEVICES_PRESENT or
     * attachPlayer; other event types leave it unchanged.
     */
    val castDevices: MutableLiveData<Boolean> = MutableLiveData()



    fun attachPlayer(player: Player) {
        this.player = player
        // No device is known until the player reports one.
        this.castDevices.value = false
        this.player?.addListener(this)
    }

    override fun playerEventReceived(evt: PlayerEvent) {
        if (evt.type() == PlayerEvent.Type.CAST_DEVICES_PRESENT) {
            castDevices.value = true
        } else if (evt.type() == PlayerEvent.Type.NO_CAST_DEVICES_PRESENT) {
            castDevices.value = false
        }
    }

    /**
     * Unregisters from the player so it no longer delivers events to this cleared presenter.
     */
    override fun onCleared() {
        super.onCleared()
        player?.removeListener(this)
        player = null
    }

}
