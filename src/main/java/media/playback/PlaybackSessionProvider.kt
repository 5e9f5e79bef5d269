/*
 * Defines the session a controller writes its state into, plus a progress provider that does
 * nothing.
 */
package media.playback

import android.support.v4.media.session.MediaSessionCompat

/** The media session a controller publishes the player's state through. */
interface PlaybackSessionProvider {
    var customActionProvider: CustomActionsProvider?
    val sessionToken: MediaSessionCompat.Token?
    var mediaId: String?
    var mediaSessionCallback: MediaSessionCompat.Callback?
    var queueItems: List<MediaSessionCompat.QueueItem?>?
    fun release()
    /**
     * The queue is the last argument here, unlike MediaControllerBase.updatePlaybackState, which
     * takes the source second.
     */
    fun updatePlaybackState(state: PlayerEvent.PlaybackState, position: Long, speed: Float, repeating: Boolean, looping: Boolean, queue: PlaybackQueue)
}

/** The progress of nothing: always at 0, telling no one. */
class NoProgressProvider : ProgressProvider {
    override fun getPosition() = 0L
    override fun addListener(listener: ProgressListener) {}
    override fun removeListener(listener: ProgressListener) {}
}
