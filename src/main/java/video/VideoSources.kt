/*
 * Wraps one video url into the player library's controller and service types, and supplies the
 * view factory used to play it. VideoItem gives its VideoSource to the player as the service's
 * source. VideoSource.play passes the service and itself to Player.playService, and the player
 * then finds one StreamRequest as both the current and the next request. The repeat, loop, shuffle
 * and source setters do nothing, so the controller's answers are fixed.
 */
package video

import app.player.ui.MediaPlayerView
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.videoplayer.VideoPlaybackRequest
import media.playback.BearerKind
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.MediaSource
import media.playback.PlaybackError
import media.playback.Player
import media.playback.PlayerController
import media.playback.PlayerInfo
import media.playback.StreamRequest

/** The player views a video view can be given: the ExoPlayer view, following the app's lifecycle. */
object VideoSources {
    /**
     * Each view the factory makes is bound to the app-wide lifecycle manager, and the factory's
     * second argument is ignored.
     */
    val defaultSource = VideoPlaybackRequest.PlayerFactory { context, _ ->
        MediaPlayerView(context).apply { bindLifecycleManager(AppLifecycleManager) }
    }
}

/** A video by url: its request keeps its playback position; the source can be sought (isShuffled). */
class VideoSource(private val url: String, mime: String?) : PlayerController {
    /**
     * Every getter below returns this one request. It is created once per source, so its failure
     * state and saved position last as long as the source.
     */
    private val request = object : StreamRequest(url, mime) {
        override fun shouldPersistPlaybackPosition() = true
    }

    override fun getId() = url
    override fun hasFailed() = request.hasFailed()
    override fun getKind() = BearerKind.IP_OD
    override fun isRepeating() = false
    override fun setRepeating(flag: Boolean) {}
    override fun setLooping(flag: Boolean) {}
    override fun isShuffled() = true
    override fun setShuffled(flag: Boolean) {}
    override fun getEntries(): List<PlaybackError> = listOf(request)
    override fun play(service: BearerService, player: Player, sink: PlayerInfo?) = player.playService(service, this)
    override fun getNextRequest(): MediaRequest = request
    override fun getCurrentRequest(): MediaRequest = request
    override fun getSource(): MediaSource? = null
    override fun setSource(source: MediaSource?) {}
}

/** A video to play: its title, image and source. */
class VideoItem(private val title: String?, private val imageUrl: String?, private val source: VideoSource) : BearerService {
    override fun getTitle() = title
    override fun getImageUrl() = imageUrl
    override fun getImageErrorRes(): Int? = null
    override fun getSourceForService() = source
}
