/*
 * Contract of a playback engine: its two player routes, the primary taking requests and the
 * secondary taking media sources. It also builds high- and low-quality station requests and
 * on-demand requests, and sets up the ad SDK.
 */
package app.content

import com.renvolia.templateapp.core.startup.Startup
import media.playback.BasePlayer
import media.playback.MediaRequest
import media.playback.MediaSource

/** Builds the routes of the chosen engine and the requests they play. */
interface StreamFactory {
    fun getPrimaryFactory(): BasePlayer<*, MediaRequest>?
    fun getSecondaryFactory(): BasePlayer<*, MediaSource>?
    fun createHqStream(station: Startup.Station, advert: Startup.Advert?): MediaRequest?
    fun createLqStream(station: Startup.Station, advert: Startup.Advert?): MediaRequest?
    fun createOnDemandStream(stream: String?, streamMime: String?, isFinite: Boolean, advert: Startup.Advert?): MediaRequest?
    fun configureAdsWizz(sdk: Startup.AdsWizzSdk?)
}
