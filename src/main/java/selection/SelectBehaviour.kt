/*
 * Decides whether playback uses a source's preferred request. The default asks a new CastPolicy,
 * passing the context, the service, the source and the PlaybackController object, and returns its
 * answer.
 */
package selection

import android.content.Context
import app.playback.CastPolicy
import castsupport.RouteFlags
import media.playback.BearerService
import media.playback.PlayerController
import player.PlaybackController

/** Chooses a source's request: true for its preferred (HQ) one. */
interface SelectBehaviour {
    fun select(context: Context, service: BearerService, source: PlayerController, flags: RouteFlags): Boolean
}

/** HQ where the cast policy allows it (wifi, or the HQ-on-mobile setting). */
class DefaultSelectBehaviour : SelectBehaviour {
    override fun select(context: Context, service: BearerService, source: PlayerController, flags: RouteFlags) =
        CastPolicy().isAllowed(context, service, source, PlaybackController)
}
