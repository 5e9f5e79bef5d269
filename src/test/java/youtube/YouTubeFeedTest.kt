/*
 * Checks that pulling to refresh fills a YouTube list with its feed's videos. The view model is
 * loaded for the first feed of the first YouTube feature and bound to a YouTubeItemRecyclerView
 * through setYouTubeFeedItems. Its refresh listener is then called by hand. The main looper runs
 * until loading turns false or 10 s pass. The repo's videos are then compared with the list's
 * adapter.
 */
package youtube

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.actions.setYouTubeFeedItems
import app.content.AppManager
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.view.view.YouTubeItemRecyclerView
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.loadCore

@RunWith(RobolectricTestRunner::class)
class YouTubeFeedTest {

    @Test
    fun pullToRefreshFillsTheListWithTheFeedsVideos() {
        val app: Context = ApplicationProvider.getApplicationContext()
        // Only the config is loaded; no player or AppManager restart is needed.
        loadCore()
        // first fails the test if the config has no YouTube feature.
        val feature = AppManager.getFeaturesByType(FeatureType.YOUTUBE).first()
        val feedId = feature.feeds!![0].id!!

        val vm = YouTubeFeedFragmentVM()
        vm.load(feature.id, feedId, null)
        val list = YouTubeItemRecyclerView(app, Robolectric.buildAttributeSet().build())
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        list.setYouTubeFeedItems(vm.feature, vm.items, owner, vm.itemListener)
        // loading is set first, as the swipe gesture would, so the wait below has something to
        // wait for; the refresh is expected to set it back to false.
        vm.loading.value = true
        vm.refreshListener!!.onRefresh()

        val end = System.currentTimeMillis() + 10_000
        // Unlike until, running out of time does not fail here; the loop ends and the assertions
        // judge whatever has loaded.
        while (vm.loading.value == true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        val videos = YouTubeFeedRepo.getYouTubeItemsFor(feedId)!!.value!!
        // isNullOrEmpty rejects a video whose URL is missing or empty.
        assertTrue(videos.isNotEmpty() && videos.all { !it.videoUrl.isNullOrEmpty() })
        // The adapter shows one item per video in the repo.
        assertEquals(videos.size, list.adapter!!.itemCount)
    }
}
