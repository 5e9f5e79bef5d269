/*
 * Wraps a station's live streams as a player controller, building both requests once, when the
 * source is made. Repeat and shuffle are plain flags, looping sets the repeat flag, and play
 * passes the service with this source to the player.
 */
package playback

import app.content.AppManager
import com.renvolia.templateapp.core.startup.Startup
import media.playback.BearerKind
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.MediaSource
import media.playback.PlaybackError
import media.playback.Player
import media.playback.PlayerController
import media.playback.PlayerInfo

/**
 * A station's live source: its LQ stream is the current request, its HQ stream the next (preferred)
 * one, both resolved through AppManager's stream provider with the station's live advert tag.
 */
class StationSource(val station: Startup.Station) : PlayerController {
    /**
     * The first advert that has a live ad tag is used for both streams; with none the advert is
     * null.
     */
    private val advert = station.adverts.firstOrNull { it.liveAdTag != null }
    private val lq: MediaRequest? = AppManager.getAlternateStationMediaRequest(station, advert)
    private val hq: MediaRequest? = AppManager.getStationMediaRequest(station, advert)
    private var repeating = false
    private var shuffled = false

    override fun getId(): String? = station.stationId
    /**
     * Failed only when every built request has failed. If neither could be built, all over an
     * empty list is true, so the source counts as failed.
     */
    override fun hasFailed(): Boolean = entries.all { it.hasFailed() }
    override fun getKind(): BearerKind = BearerKind.IP
    override fun isRepeating(): Boolean = repeating
    override fun setRepeating(flag: Boolean) { repeating = flag }
    override fun setLooping(flag: Boolean) { repeating = flag }
    override fun isShuffled(): Boolean = shuffled
    override fun setShuffled(flag: Boolean) { shuffled = flag }
    /**
     * LQ comes before HQ, and requests that could not be built are skipped.
     */
    override fun getEntries(): List<PlaybackError> = listOfNotNull(lq, hq)
    override fun play(service: BearerService, player: Player, sink: PlayerInfo?) = player.playService(service, this)
    override fun getNextRequest(): MediaRequest? = hq
    override fun getCurrentRequest(): MediaRequest? = lq
    override fun getSource(): MediaSource? = null
    override fun setSource(source: MediaSource?) {}
}
