/*
 * Contract with three entry points: a free url with its title and live flag, a station, or the
 * station's alternate stream. Each takes an optional advert and may return no request.
 */
package app.content

import com.renvolia.templateapp.core.startup.Startup

import media.playback.MediaRequest

/**
 * Turns a station or an on-demand url into the request the player plays, with the stream
 * provider's and advert's parameters.
 */
interface PlayerProviderResolver {
    fun resolve(url: String?, title: String?, isLive: Boolean, advert: Startup.Advert?): MediaRequest?

    fun resolveStation(station: Startup.Station, advert: Startup.Advert?): MediaRequest?

    fun resolveAlternateStation(station: Startup.Station, advert: Startup.Advert?): MediaRequest?
}
