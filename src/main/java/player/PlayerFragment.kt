/*
 * Shows the player's current title and subtitle as text lines and redraws them whenever
 * AppManager's player info changes while the fragment is started.
 */
package player

import androidx.lifecycle.Observer
import app.content.AppManager
import component.TextPageFragment
import media.playback.PlayerInfo

/** The player section: what the player is playing now, following the player's info. */
class PlayerFragment : TextPageFragment() {

    private val infoObserver = Observer<PlayerInfo?> { show() }

    override fun lines() = AppManager.playerInfo.let { listOf(it?.title, it?.subTitle) }

    override fun onStart() {
        super.onStart()
        // Observing only from onStart to onStop means a stopped fragment gets no redraws.
        AppManager.observePlayerInfo(infoObserver)
    }

    override fun onStop() {
        AppManager.removePlayerInfoObserver(infoObserver)
        super.onStop()
    }
}
