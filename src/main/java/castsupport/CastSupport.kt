package castsupport

import androidx.mediarouter.media.MediaRouter

/** The cast device (media route) the media session plays on. */
class CastRouteHolder(val route: MediaRouter.RouteInfo)

/** How a source's request is chosen for a route. */
enum class RouteFlags { DEFAULT }
