/*
 * Feeds TracksFeedHelper a fake feed that publishes three songs timed around the current clock,
 * then checks that the helper splits them into past, current and upcoming. The helper subscribes
 * on another thread, so the test polls the main looper until a current track appears.
 */
package feed.tracks

import android.os.Looper

import com.renvolia.framework.feed.Feed

import feed.HandlerResult

import http.HttpProvider
import http.HttpProviderConfig

import kotlinx.coroutines.delay

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import player.PlaybackController

@RunWith(RobolectricTestRunner::class)
class TracksFeedHelperTest {
    /**
     * A minimal Track with fixed start and end times; the artist is the same for all, so only the
     * name tells songs apart.
     */
    class Song(override val startTimeMs: Long, override val endTimeMs: Long, private val name: String) : Track {
        override fun getImageUrl(): String? = null
        override fun getTitle(): String = name
        override fun getArtist(): String = "Artist"
    }

    class Songs(override val tracks: List<Song>) : TrackFeed<Song>

    @Test
    fun timedFeedSplitsPastCurrentAndUpcoming() {
        val now = System.currentTimeMillis()
        val past = Song(now - 200_000, now - 100_000, "Past")
        val current = Song(now - 100_000, now + 100_000, "Current")
        /**
         * Past ended 100 s ago, current runs from 100 s ago to 100 s ahead, next starts in 100 s;
         * they are published as past, next, current, so the split cannot rely on feed order.
         */
        val next = Song(now + 100_000, now + 200_000, "Next")
        val factory = TrackFeedFactory<Songs, Song> { _, _ ->
            object : Feed<Songs>() {
                override suspend fun load(): Boolean {
                    delay(200) // the helper subscribes on another thread
                    publish(HandlerResult<Songs>().apply { success = true; data = Songs(listOf(past, next, current)) })
                    return true
                }
            }
        }
        val helper = TracksFeedHelper<Songs, Song>()
        helper.init(false, PlaybackController, factory, HttpProvider(HttpProviderConfig("tracks", "http://127.0.0.1/")))
        helper.refreshNow()
        /**
         * Up to 100 tries with 50 ms sleeps, about 5 s, idling the main looper each time so
         * results posted to it are delivered.
         */
        for (i in 0 until 100) {
            if (helper.getCurrentTrack() != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(current, helper.getCurrentTrack())
        assertEquals(listOf(past), helper.getPastTracks())
        /**
         * Upcoming begins with the current track, followed by the next one.
         */
        assertEquals(listOf(current, next), helper.getUpcomingTracks())
        helper.release()
    }
}
