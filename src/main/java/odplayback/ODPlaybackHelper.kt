/*
 * Fills the queue only when the player holds no service.
 */
package odplayback

import com.renvolia.templateapp.core.od.ODItem
import media.playback.Player

/**
 * Gets an episode ready to play: with nothing loaded in the player, the episode and its list
 * become the queue, so the next play starts it. Whatever the player already holds is left alone.
 */
class ODPlaybackHelper {
    fun prepare(item: ODItem, playlist: List<ODItem>, player: Player) {
        if (player.currentService != null) return
        // indexOf finds the first equal entry. An episode missing from the list makes the queue
        // start at index 0.
        player.setQueue(playlist, playlist.indexOf(item).coerceAtLeast(0))
    }
}
