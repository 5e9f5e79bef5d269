/*
 * Plays one on-demand url as a player controller. The request is built once, when the source is
 * made, and is both the current request and the only entry; there is never a next one. Repeat and
 * shuffle are plain flags, looping sets the repeat flag, and play hands the service and this
 * source to the player. The factories prefer a downloaded file over the item's link and build
 * nothing for an episode without catch-up audio.
 */
package playback

import app.content.AppManager
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import downloads.DownloadManager
import media.playback.BearerKind
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.MediaSource
import media.playback.PlaybackError
import media.playback.Player
import media.playback.PlayerController
import media.playback.PlayerInfo

/**
 * An on-demand source: one finite request for [url] (an episode's audio, or the file a download
 * keeps), resolved through AppManager's stream provider.
 */
class ODSource(private val id: String?, url: String?, title: String?) : PlayerController {
    /**
     * A null url leaves no request, so hasFailed is true and the entries are empty.
     */
    private val request: MediaRequest? = url?.let { AppManager.getMediaRequest(it, title, isLive = false) }
    private var repeating = false
    private var shuffled = false

    override fun getId(): String? = id
    override fun hasFailed(): Boolean = request?.hasFailed() ?: true
    override fun getKind(): BearerKind = BearerKind.IP_OD
    override fun isRepeating(): Boolean = repeating
    override fun setRepeating(flag: Boolean) { repeating = flag }
    /**
     * Looping and repeating share one flag.
     */
    override fun setLooping(flag: Boolean) { repeating = flag }
    override fun isShuffled(): Boolean = shuffled
    override fun setShuffled(flag: Boolean) { shuffled = flag }
    override fun getEntries(): List<PlaybackError> = listOfNotNull(request)
    override fun play(service: BearerService, player: Player, sink: PlayerInfo?) = player.playService(service, this)
    /**
     * Nothing follows the single finite request.
     */
    override fun getNextRequest(): MediaRequest? = null
    override fun getCurrentRequest(): MediaRequest? = request

    override fun getSource(): MediaSource? = null
    override fun setSource(source: MediaSource?) {}

    companion object {
        /** A downloaded episode plays from its file, any other from its link. */
        fun of(item: ODItem): ODSource {
            // A file counts only if it exists. With no app context no file is checked.
            val file = AppManager.context?.let { DownloadManager.fileFor(it, item) }?.takeIf { it.exists() }
            // A file becomes a file: URI string. With neither a file nor a link the url is null
            // and the source counts as failed.
            return ODSource(item.guid, file?.toURI()?.toString() ?: item.rssItem?.link, item.title)
        }

        /** A past programme plays its catch-up audio; one without any has no source. */
        fun of(episode: Episode): ODSource? =
            episode.catchupUrl?.let { ODSource(episode.seriesId, it, episode.episodeTitle) }
    }
}
