/*
 * Robolectric test of AIMVideoView playing a stub-server stream. A first view plays, seeks, pauses
 * and is released. A second view on the same item then loads without playing and comes back to a
 * stored position. Loading runs on real time, so waits poll with until, while work posted to the
 * main looper is advanced by hand.
 */
package com.renvolia.framework.videoplayer

import android.app.Activity
import android.os.Looper
import media.playback.PlayerEventListener
import media.playback.PlayerEvent.PlaybackState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testing.until
import video.VideoItem
import video.VideoSource
import video.VideoSources
import java.time.Duration

/** The full-screen video's player (as VideoActivity joins it): plays a stub video, pauses, seeks in steps, and a new view resumes where it was left. */
@RunWith(RobolectricTestRunner::class)
class AIMVideoViewTest {
    /**
     * seconds=600 gives a long stream, so seeks around 15 s stay well inside it.
     */
    private val url = "http://127.0.0.1:8765/stream/one-video-0?seconds=600"
    private val service = VideoItem("Video", null, VideoSource(url, "audio/wav"))

    /**
     * Each view becomes the activity's content and gets the default video source config before any
     * play call.
     */
    private fun newView(activity: Activity) = AIMVideoView(activity, Robolectric.buildAttributeSet().build()).apply {
        activity.setContentView(this)
        setConfig(VideoPlaybackRequest(VideoSources.defaultSource))
    }

    @Test
    fun playPauseSeekAndTheSavedPositionComesBack() {
        StubServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = newView(activity)
        val states = ArrayList<PlaybackState>()
        view.addListener(PlayerEventListener { states.add(it.state) })
        view.playServiceSource(service, service.sourceForService)
        until(30) { PlaybackState.PLAYING in states && view.getDurationMs() > 0 }
        // 5 s, then one forward step; the wait for at least 15 s means the step is at least 10 s.
        view.seekTo(5_000)
        view.seekForward()
        until(30) { view.getPositionMs() >= 15_000L }
        // Advances the looper clock by 1.1 s, so work posted with a delay up to that long runs
        // before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.getPlaybackState() != PlaybackState.PLAYING)
        // The position when the view is left. The new view may resume at or before it, never
        // after.
        val left = view.getPositionMs()
        view.release()

        val again = newView(activity)
        // Uses playSource rather than playServiceSource; the check after the wait expects this not
        // to start playback.
        again.playSource(service, service.sourceForService)
        // The stored position is sought once the media is ready.
        until(30) { again.getDurationMs() > 0 && again.getPositionMs() >= 15_000L }
        assertTrue(again.getPlaybackState() != PlaybackState.PLAYING)
        assertTrue(again.getPositionMs() <= left)
        again.release()
    }
}
