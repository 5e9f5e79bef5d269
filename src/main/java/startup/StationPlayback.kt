/*
 * Replaces the player's queue with just this station, starting at its only entry, then plays.
 */
package startup

import com.renvolia.templateapp.core.startup.Startup
import player.PlaybackController

/** Plays the station: it becomes the player's queue and starts. */
internal fun Startup.Station.play() {
    PlaybackController.setQueue(listOf(this), 0)
    PlaybackController.play()
}
