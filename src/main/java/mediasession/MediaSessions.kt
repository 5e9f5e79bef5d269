/*
 * Remembers which cast route, if any, is attached.
 */
package mediasession

import castsupport.CastRouteHolder

/** The media session's playback target: the cast device while one is attached, else the phone. */
class MediaSessions {
    var remote: CastRouteHolder? = null
        private set

    fun attach(route: CastRouteHolder) {
        remote = route
    }

    fun detach() {
        remote = null
    }

    companion object {
        /**
         * One shared instance. attach replaces any earlier route.
         */
        val instance = MediaSessions()
    }
}
