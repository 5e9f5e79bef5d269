/*
 * Robolectric test of MediaPlayerView against the local stub server. A MediaRequest for a
 * 30-second WAV, a BearerService and a PlaybackQueue proxy that returns null are passed to
 * setSourceDeferred with a 2000 ms start position. The test waits until the duration is known,
 * then checks four things: the player is not playing and sits at the saved position, seekTo moves
 * it, the request is kept as the bearer, and unbind leaves it STOPPED.
 */
package app.player.ui

import android.app.Activity
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.io.Serializable
import java.lang.reflect.Proxy
import testing.until

/** Video player view: a deferred source from the stub server loads into ExoPlayer at its saved position, and seek drives it. */
@RunWith(RobolectricTestRunner::class)
class MediaPlayerViewTest {
    companion object {
        /**
         * The server starts once per class, before any test builds a view.
         */
        @BeforeClass @JvmStatic
        fun startServer() = StubServer.start()
    }

    private val request = object : MediaRequest {
        // seconds=30 asks the stub server for a 30-second clip, which the duration check expects
        // to within 500 ms.
        override fun getMediaUrl() = "http://127.0.0.1:8765/stream/clip.wav?seconds=30"
        override fun getMimeType() = "audio/wav"
        override fun shouldProducePlaylist() = false
        override fun getExtras() = HashMap<String, Serializable>()
        override fun hasFailed() = false
        override fun setFailed(failed: Boolean, code: Int?, message: String?) {}
        override fun getErrorMessage(): String? = null
        override fun shouldPersistPlaybackPosition() = true
    }
    private val service = object : BearerService {
        override fun getTitle() = "Clip"
        override fun getImageUrl(): String? = null
        override fun getImageErrorRes(): Int? = null
    }
    /**
     * Every queue call returns null, so the view runs with no real queue behind it.
     */
    private val queue = Proxy.newProxyInstance(PlaybackQueue::class.java.classLoader, arrayOf(PlaybackQueue::class.java)) { _, _, _ -> null } as PlaybackQueue

    @Test
    fun aSourceLoadsAndPauseAndSeekDriveThePlayer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = MediaPlayerView(activity)
        activity.setContentView(view)
        // Loads the source without starting playback, at 2000 ms, which the not-PLAYING check and
        // the position check confirm.
        view.setSourceDeferred(request, queue, service, 2000)
        // Polls until loading has produced a positive duration.
        until { view.getDurationMs() > 0 }
        assertEquals(30_000.0, view.getDurationMs().toDouble(), 500.0)
        assertTrue(view.getPlaybackState() != PlayerEvent.PlaybackState.PLAYING)
        assertEquals(2000, view.getPositionMs())
        view.seekTo(12_000)
        assertEquals(12_000, view.getPositionMs())
        assertEquals(request, view.getBearer())
        view.unbind()
        assertEquals(PlayerEvent.PlaybackState.STOPPED, view.getPlaybackState())
    }
}
