/*
 * Turns urls and stations into media requests through StreamSourceFactory.
 */
package playback

import app.content.PlayerProviderResolver
import com.renvolia.templateapp.core.startup.Startup
import media.playback.MediaRequest
import java.net.URLConnection

/** AppManager's stream provider: a station's HQ stream, its LQ one as the alternate, or a url. */
object StreamProvider : PlayerProviderResolver {
    /**
     * The content type is guessed from the url's file name; a known extension gives its MIME type,
     * and an unknown name or a null url gives an empty string. The third argument is true for
     * non-live requests.
     */
    override fun resolve(url: String?, title: String?, isLive: Boolean, advert: Startup.Advert?): MediaRequest? =
        StreamSourceFactory.createOnDemandStream(url, url?.let(URLConnection::guessContentTypeFromName).orEmpty(), !isLive, advert)

    override fun resolveStation(station: Startup.Station, advert: Startup.Advert?) =
        StreamSourceFactory.createHqStream(station, advert)

    override fun resolveAlternateStation(station: Startup.Station, advert: Startup.Advert?) =
        StreamSourceFactory.createLqStream(station, advert)
}
