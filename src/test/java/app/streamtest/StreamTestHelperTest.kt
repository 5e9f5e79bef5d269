/*
 * Robolectric test of StreamTestHelper driving PlaybackController through every station that
 * loadCore loads, under a configuration named t. A listener records each station's service the
 * first time it reaches PLAYING. For the first station it also pauses and resumes, to produce a
 * second PLAYING. Once the mail has been started as an activity, the test checks the play order,
 * the overview CSV rows, the two attached reports and the detailed report's content.
 */
package app.streamtest

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import media.playback.PlayerEvent.PlaybackState.PLAYING
import media.playback.PlayerEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import java.io.File
import testing.loadCore
import testing.until

/** The debug stream test plays each station in turn and mails its CSV reports. */
@RunWith(RobolectricTestRunner::class)
class StreamTestHelperTest {
    @Test
    fun eachStationIsPlayedAndTheReportIsMailed() {
        val app: Context = ApplicationProvider.getApplicationContext()
        loadCore()
        val stations = AppManager.getStations()
        // The first station reports PLAYING twice (paused and resumed at once, as after rebuffering): each is still played.
        val played = LinkedHashSet<Any?>()
        PlaybackController.addListener(PlayerEventListener {
            // add returns false for a service already seen, so repeated PLAYING events for one
            // station are recorded once. The pause and play are posted only after the first
            // station's first PLAYING, while the set holds one entry.
            if (it.state == PLAYING && played.add(PlaybackController.currentService) && played.size == 1)
                // Posted rather than called directly, so the pause and play do not run inside the
                // controller's own listener dispatch.
                Handler(Looper.getMainLooper()).post { PlaybackController.pause(); PlaybackController.play() }
        })
        StreamTestHelper(PlaybackController).startNewTest(TestConfiguration("t", stations, 300))

        // Report files take the configuration name t as their prefix and are written to the cache
        // directory.
        val overview = File(app.cacheDir, "t_report_overview.csv")
        var mail: Intent? = null
        // Polls until an activity start is recorded; that intent carries the mail as its
        // EXTRA_INTENT.
        until(30) { mail = shadowOf(app as android.app.Application).nextStartedActivity; mail != null }
        assertEquals(stations, played.toList())
        // Drops the header row. Each remaining row starts with the station title, followed by ", "
        // and a true or false field.
        val rows = overview.readLines().drop(1)
        assertEquals(stations.map { it.title }, rows.map { it.substringBefore(",") })
        assertTrue(rows.all { it.split(", ")[1] in setOf("true", "false") })
        val sent = mail!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Two attachments: the overview report and the detailed report.
        assertEquals(2, sent.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
        assertTrue(File(app.cacheDir, "t_report_detailed.csv").readText().contains(stations[0].lqStream))
    }
}
