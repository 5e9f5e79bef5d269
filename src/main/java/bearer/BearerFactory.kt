/*
 * Picks the bearer a player controller plays.
 */
package bearer

import media.playback.PlaybackError
import media.playback.PlayerController

/** The bearer a source plays: its local file if it has one, else its preferred (HQ) or current (LQ) request. */
object BearerFactory {
    /**
     * A non-null source always wins; null comes back only when the source and both requests are
     * null.
     */
    fun create(source: PlayerController, preferred: Boolean): PlaybackError? = source.source
        ?: if (preferred) source.nextRequest ?: source.currentRequest else source.currentRequest ?: source.nextRequest
}
