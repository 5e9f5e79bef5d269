/*
 * An open base for the HQ decision; subclasses override isAllowed, and this base returns true for
 * every argument.
 */
package policy

import android.content.Context
import media.playback.BearerService
import media.playback.Player
import media.playback.PlayerController

/** Decides whether a source's preferred (HQ) request may be played; the base allows it always. */
open class PlaybackPolicy {
    open fun isAllowed(context: Context, service: BearerService, source: PlayerController, player: Player): Boolean = true
}
