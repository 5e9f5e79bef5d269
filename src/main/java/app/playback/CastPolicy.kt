package app.playback

import android.content.Context
import app.content.AppManager
import network.ConnectionUtils
import media.playback.BearerService
import media.playback.Player
import media.playback.PlayerController
import policy.PlaybackPolicy

/**
 * Gates playback only on connection type; the service, source and player arguments are not
 * consulted.
 */
class CastPolicy : PlaybackPolicy() {

    /*************************************************************************************
     * AVAILABILITY
     *************************************************************************************/

    /**
     * Return true if the service is allowed to be played in the current bearer source, else false.
     * Playback is always allowed on wifi, otherwise [AppManager] decides.
     */
    override fun isAllowed(
        context: Context,
        service: BearerService,
        source: PlayerController,
        player: Player
    ): Boolean {
        return if (ConnectionUtils.isOnWifi(context)) {
            true
        } else {
            // Off wifi, the isHqStreamOnMobile setting is the whole answer.
            AppManager.getUseHqStreamOnMobile()
        }
    }

}
