/*
 * Checks that the video screen plays a stub stream as soon as it is shown, takes its title from
 * the intent, and lets pause reach the player. The stub server must run before the activity
 * starts, and the state listener is attached before the activity starts so no early PLAYING event
 * is missed.
 */
package com.renvolia.templateapp.view.activity.video

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testing.until

/** BaseActivity.playVideo's screen: the video from the stub plays at once, titled, and pause reaches its player. */
@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    @Test
    fun theVideoPlaysTitledAndPauses() {
        StubServer.start()
        val app: Context = ApplicationProvider.getApplicationContext()
        val intent = Intent(app, VideoActivity::class.java).putExtra("video_url", "http://127.0.0.1:8765/stream/v-1?seconds=600")
            .putExtra("title", "Session one").putExtra("autoplay", true)
        // Only create() runs here, so the video view exists but playback has not begun, which
        // leaves room to attach the listener first.
        val controller = Robolectric.buildActivity(VideoActivity::class.java, intent).create()
        val activity = controller.get()
        val states = ArrayList<PlaybackState>()
        activity.videoView.addListener(PlayerEventListener { states.add(it.state) })
        controller.start().resume().visible()
        // Playback goes through asynchronous work, so the test polls for a PLAYING event rather
        // than asserting at once.
        until(30) { PlaybackState.PLAYING in states }
        assertEquals("Session one", activity.title)
        // The current source's id is the URL passed as video_url, which shows the intent's stream
        // is the one being played.
        assertEquals("http://127.0.0.1:8765/stream/v-1?seconds=600", activity.videoView.getCurrentSource()!!.id)
        activity.videoView.pause()
        // Pause takes effect through posted work, so the main looper is drained before the state
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.videoView.getPlaybackState() != PlaybackState.PLAYING)
    }
}
