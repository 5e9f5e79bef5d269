/*
 * Binds an empty-state social list to a feature's observable posts, reloads the feed and checks
 * that the posts reach the same list, that it becomes visible, and that a row formats the first
 * post's age. The LiveDataHolder is made before SocialFeedRepo.init runs again, so the test shows
 * the list keeps its observed holder across that restart.
 */
package social

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import app.actions.bindEmptyStateSocialItems
import app.content.AppManager
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView
import com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.loadCore

@RunWith(RobolectricTestRunner::class)
class SocialFeedTest {

    @Test
    fun theFeedsPostsFillTheListAndShowTheirAge() {
        loadCore()
        val feature = AppManager.getFeaturesByType(FeatureType.SOCIAL).first()
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = EmptyStateSocialItemRecyclerView(owner, null)
        val items = LiveDataHolder(SocialFeedRepo.getObservableSocialItemsForFeature(feature.id!!))
        bindEmptyStateSocialItems(list, feature, items, null, owner, null, false)
        // Before the feed loads the list is hidden.
        assertEquals(View.GONE, list.visibility)

        // Content started again (as a station change does) keeps the holder the list observes.
        SocialFeedRepo.init(StartupFeedRepo.startup!!)
        AppManager.loadSocialFeed(AppManager.currentStationId!!, feature.id!!) {}
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper between real sleeps, since the load
        // completes away from the test thread.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        val posts = SocialFeedRepo.getSocialItemsForFeature(feature.id!!)
        assertTrue(posts.isNotEmpty())
        assertEquals(posts.size, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)

        val strings = LanguagesFeedRepo.getStrings()
        val row = SocialItemVM().apply { this.strings = strings; style = AppManager.style }
        row.bind(posts[0])
        // Age runs from the post's ISO-8601 publish instant to now; over a day shows whole days,
        // else whole hours, so 30 hours gives "1" with the day suffix and 5 hours gives "5" with
        // the hour suffix.
        val age = Duration.between(Instant.parse(posts[0].publishTime), Instant.now())
        val expected = if (age.toDays() > 0) "${age.toDays()}${strings.time_abbrev_day}" else "${age.toHours()}${strings.time_abbrev_hour}"
        assertEquals(expected, row.timeText)
    }
}
