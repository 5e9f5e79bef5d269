/*
 * Wraps an optional Player for the timer; the shared default config carries no player.
 */
package app.player

import timer.TimerConfig
import media.playback.Player

class PlaybackConfig(val player : Player?) : TimerConfig(player) {

    companion object {

        private val DEFAULT = PlaybackConfig(null)

        fun getDefault(): PlaybackConfig {
            return DEFAULT
        }
    }
}
