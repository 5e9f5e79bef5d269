/*
 * Exercises the RSS news feature on content loaded by loadCore: feed tabs and the article list
 * with advert slots, login-gated articles, sharing, gallery pages with image and audio media, and
 * search. Most tests attach the real fragment or activity and then pump the paused main looper,
 * while waitWhile polls because feed loads finish asynchronously. start picks the feature each
 * test uses, and the music feed and its articles are derived from it, so start must run before
 * either is read.
 */
package rss

import android.content.Context
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renvolia.templateapp.view.activity.news.NewsActivity
import navigation.ContentNavigator
import newsdetail.NewsDetailFragment
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.article.share.ArticleShareFragment
import app.content.AppManager
import com.google.gson.Gson
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.TorleViaItemFragmentVM
import app.login2.LoginActivity
import auth.SignInProvider
import media.MediaGroupItem
import newspager.NewsPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import torlevia.NewsGalleryFragment
import torlevia.TorleViaAdapter
import testing.loadContent
import testing.Host
import testing.loadCore
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import media.playback.MediaRequest
import media.playback.PlayerEvent
import player.PlaybackController

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * The first RSS feature in the loaded content, set in start before each test.
     */
    private lateinit var feature: Startup.Station.Feature

    @Before
    fun start() {
        loadCore()
        feature = AppManager.getFeaturesByType(FeatureType.RSS).first()
    }

    /**
     * Alternates advancing the main looper by 20 ms with a 10 ms real sleep so both posted UI work
     * and background loads can finish; after 10 s it stops waiting without failing and leaves the
     * next assertion to report.
     */
    private fun waitWhile(busy: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (busy() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
        }
    }

    @Test
    fun theNewsPageHasATabPerFeedAndPullToRefreshListsTheFeedsArticlesWithAdvertSlots() {
        val feedId = feature.feeds!![0].id!!
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, and idling then lets its observers
        // deliver their first values.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RssFragment.newInstance(feature.id, feedId)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<TabLayout>(R.id.feedTabs)!!
        assertEquals(feature.feeds!!.map { it.title }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        val list = activity.findViewById<EmptyStateNewsFeedItemsRecyclerView>(R.id.recyclerNews)!!
        // Emptying the feed first makes the later wait meaningful: a non-zero count can only come
        // from the refresh.
        NewsFeedRepo.getNewsItemsForFeed(feedId)!!.value = emptyList()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
        // The refresh listener is read from SwipeRefreshLayout's private field by reflection, so
        // onRefresh runs directly without simulating a swipe.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(activity.findViewById(R.id.swipeRefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitWhile { list.adapter!!.itemCount == 0 }

        val articles = NewsFeedRepo.getNewsItemsForFeed(feedId)!!.value!!
        // An empty text of null means the list shows articles; in the count below, 10 articles
        // give 10 + (10 - 1) / 3 = 13 rows.
        assertTrue(articles.size > 3 && list.emptyText == null)
        // The feature's MPU advert takes a slot before every third article.
        assertEquals(articles.size + (articles.size - 1) / 3, list.adapter!!.itemCount)

        // Changing station clears the observed feed: its list empties.
        loadContent("gold")
        // The count is read with no looper idling, so clearing the feed must reach the adapter
        // synchronously.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun aLockedArticleAsksForLoginInsteadOfOpening() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A feature parsed with requiresLogin true is enough to lock its articles; the row model
        // is bound directly, without a list or fragment.
        val locked = Gson().fromJson("""{"id":"locked-news","type":"RSS","requiresLogin":true}""", Startup.Station.Feature::class.java)
        val row = NewsListItemVM()
        var opened: NewsItem? = null
        row.setView(object : NewsListItemVM.Callbacks {
            override fun onNewsItemOpen(newsItem: NewsItem) { opened = newsItem }
        })
        row.bind(Startup.LayoutType.THEME_ONE, NewsItem(feeds.FeedItem(), locked, Startup.Station.Feed()), null, 0)
        // The click starts LoginActivity instead of calling onNewsItemOpen, and sets the row's
        // lock state to true.
        row.onClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
        assertEquals(null, opened)
        assertEquals(true, row.newsItemViewModel.lockState.value)
        // Signed in, the login screen closes back to the article list.
        SignInProvider.answer = true
        // The login screen is built from the exact intent the row started, so it sees the same
        // extras.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        // No further activity is started from the list, so the article is not opened on its own
        // after signing in.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun sharingAnArticleSendsItsTitleAndLinkAndTracksIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Arguments are the body HTML, title and link; the share click must start a chooser whose
        // wrapped send intent carries the title and link joined by one space.
        val page = ArticleShareFragment.newInstance("<p>Body</p>", "Park opens", "http://127.0.0.1:8765/web/one")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.requireView().findViewById<View>(R.id.articleShare)!!.performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        // The untyped getParcelableExtra is deprecated on newer API levels, hence the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Park opens http://127.0.0.1:8765/web/one", send.getStringExtra(Intent.EXTRA_TEXT))
        // The analytics event is taken as the last one recorded, so the same click must log it.
        val event = Analytics.events.last()
        assertEquals(Analytics.EventType.ARTICLE_ITEM_SHARE, event.type)
        assertEquals("Park opens", event.params[Analytics.EventParam.ARTICLE_TITLE])
    }

    /**
     * The feed whose id ends with "music"; first throws if the feature has none.
     */
    private val music get() = feature.feeds!!.first { it.id!!.endsWith("music") }

    /** The music feed's articles, as loaded for its page. */
    private fun musicArticles(): List<NewsItem> {
        var loaded: List<NewsItem>? = null
        // loadNewsFeed reports through a callback, so the result is captured in a local and waited
        // for.
        AppManager.loadNewsFeed(AppManager.currentStation!!.stationId!!, feature.id!!, music.id!!) { loaded = it }
        waitWhile { loaded == null }
        return loaded!!
    }

    @Test
    fun aGalleryStoryOpensOnItsMediaPagesAndItsImageShows() {
        val articles = musicArticles()
        val story = articles.first { !it.item.media.isNullOrEmpty() }
        val host = Fragment()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(host, null).commitNow()
        // The pager adapter picks the page type per article, and a story with media must get a
        // gallery page.
        assertTrue(NewsPagerAdapter(host, feature, music, articles).createFragment(articles.indexOf(story)) is NewsGalleryFragment)

        // Only the page's arguments are used: they carry the feature, feed, article and media item
        // ids, which the view model resolves back to the media item.
        val page = TorleViaAdapter(host, feature, music, story.item.title, story.item.media!!).createFragment(0).requireArguments()
        val vm = TorleViaItemFragmentVM()
        vm.attach(page.getString("featureId"), page.getString("feedId"), page.getString("newsItemId"), page.getString("mediaGroupItemId"), null)
        assertEquals(MediaGroupItem.MediaType.IMAGE, vm.mediaItem!!.type)
        assertEquals("http://127.0.0.1:8765/image/one-music-3-photo.png", vm.mediaItem!!.url)
    }

    @Test
    fun aGallerysAudioItemPlaysAndPausesFromItsPage() {
        val story = musicArticles().first { !it.item.media.isNullOrEmpty() }
        val audio = story.item.media!!.first { it.type == MediaGroupItem.MediaType.AUDIO }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NewsGalleryFragment.create(feature.id, music.id, story.guid)).commitNow()
        val pager = host.findViewById<ViewPager2>(R.id.galleryPager)!!
        shadowOf(Looper.getMainLooper()).idle()
        // Jumps straight to the audio item without smooth scrolling; its play button only exists
        // once that page is laid out, hence the wait.
        pager.setCurrentItem(story.item.media!!.indexOf(audio), false)
        waitWhile { host.findViewById<View>(R.id.audioPlayButton)?.isShown != true }
        val play = host.findViewById<AIMPlayAndProgressButton>(R.id.audioPlayButton)!!
        play.performClick()
        // Playback state changes asynchronously, so PLAYING is awaited before the current service
        // and stream URL are checked.
        waitWhile { PlaybackController.playbackState != PlayerEvent.PlaybackState.PLAYING }
        assertEquals(audio, PlaybackController.currentService)
        assertEquals("http://127.0.0.1:8765/stream/festival-crowd", (PlaybackController.currentBearer as MediaRequest).mediaUrl)
        // A second tap pauses it.
        play.performClick()
        waitWhile { PlaybackController.playbackState != PlayerEvent.PlaybackState.PAUSED }
        assertEquals(PlayerEvent.PlaybackState.PAUSED, PlaybackController.playbackState)
        // Dragging the page back moves it without fading it out again.
        val page = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
        // A second of looper time lets any running fade on the page finish, so the alpha read
        // after the drag reflects the drag alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pager.beginFakeDrag()
        pager.fakeDragBy(20f)
        assertEquals(1f, page.alpha)
    }

    @Test
    fun theSearchScreenRunsTheFeaturesSearchUrlAndATapOpensTheArticlePagerAtIt() {
        val app: Context = ApplicationProvider.getApplicationContext()
        val intent = Intent(app, NewsActivity::class.java).putExtra("search_query", "weekend").putExtra("feature_id", feature.id)
            .putExtra("page_ordinal", ContentNavigator.NavigationPage.NEWS_SEARCH.ordinal)
        val activity = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<EmptyStateNewsFeedItemsRecyclerView>(R.id.recyclerNews)!!
        val status = activity.findViewById<TextView>(R.id.statusText)!!
        // The wait ends only when a second row is bound and the status has left "0 results", since
        // the search runs asynchronously.
        waitWhile { list.findViewHolderForAdapterPosition(1) == null || status.text.toString() == "0 results" }
        // Only the two articles that mention the weekend match.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("2 results", status.text.toString())
        // Tapping the second result, position 1, should open the detail pager over the two results
        // at index 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The detail screen is read as the top fragment of the activity's current stack.
        val detail = activity.fragments.currentStack().topFragment() as NewsDetailFragment
        val pager = detail.requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        waitWhile { pager.currentItem != 1 }
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
    }
}
