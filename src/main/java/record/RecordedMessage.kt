/*
 * Wraps a recording's Uri as both the service and its own controller, so PlaybackController can
 * play it. Its only request is one audio/mp4 StreamRequest, and it has no next request. Repeat,
 * loop, shuffle and source setters do nothing.
 */
package record

import android.net.Uri
import media.playback.BearerKind
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.MediaSource
import media.playback.PlaybackError
import media.playback.Player
import media.playback.PlayerController
import media.playback.PlayerInfo
import media.playback.StreamRequest

/** A recorded message as the app's player plays it: the recording's file, played once from its start. */
class RecordedMessage(val uri: Uri) : BearerService, PlayerController {
    private val request = StreamRequest(uri.toString(), "audio/mp4")

    override fun getTitle(): String? = null
    override fun getImageUrl(): String? = null
    override fun getImageErrorRes(): Int? = null
    /**
     * The Uri string serves as the id.
     */
    override fun getId(): String = uri.toString()
    override fun hasFailed(): Boolean = request.hasFailed()
    override fun getKind(): BearerKind = BearerKind.IP_OD
    override fun isRepeating(): Boolean = false
    override fun setRepeating(flag: Boolean) {}
    override fun setLooping(flag: Boolean) {}
    override fun isShuffled(): Boolean = false
    override fun setShuffled(flag: Boolean) {}
    override fun getEntries(): List<PlaybackError> = listOf(request)
    /**
     * Hands itself to the player as the queue, so setCurrent treats it as a PlayerController.
     */
    override fun play(service: BearerService, player: Player, sink: PlayerInfo?) = player.playService(service, this)
    /**
     * With no next request, setCurrent falls back to the current request whether HQ is allowed or
     * not, so this request always plays.
     */
    override fun getNextRequest(): MediaRequest? = null
    override fun getCurrentRequest(): MediaRequest = request
    override fun getSource(): MediaSource? = null
    override fun setSource(source: MediaSource?) {}
}
