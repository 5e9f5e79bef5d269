// Stand-in for Google's IMA SDK, which serves the adverts an ExoPlayer route plays before its stream and
// cannot be had: every ad tag answers "no ad" unless a test supplies the advert's audio for it.
package ima

import java.util.concurrent.ConcurrentHashMap

object ImaAds {
    /** The audio url of each ad tag's advert; only a test adds to it. */
    val adverts = ConcurrentHashMap<String, String>()

    /** The audio url of the advert [adTagUrl] serves, or null for "no ad". */
    fun advertFor(adTagUrl: String): String? = adverts[adTagUrl]
}
