package rss

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.templateapp.view.activity.news.NewsActivity
import navigation.ContentNavigator
import newsdetail.NewsDetailFragment
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.actions.setEmptyStateNewsItems
import app.article.share.ArticleShareFragment
import app.content.AppManager
import com.google.gson.Gson
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.TorleViaItemFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.news.newsfeed.NewsFeedFragmentVM
import kotlinx.coroutines.runBlocking
import login.LoginManager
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
import stubserver.StubServer
import torlevia.NewsGalleryFragment
import torlevia.TorleViaAdapter

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private lateinit var feature: Startup.Station.Feature

    @Before
    fun start() {
        StubServer.start()
        runBlocking { assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load()) }
        AppManager.initCore()
        feature = AppManager.getFeaturesByType(FeatureType.RSS).first()
    }

    private fun waitWhile(busy: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (busy() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    @Test
    fun pullToRefreshListsTheFeedsArticlesWithAdvertSlots() {
        val feedId = feature.feeds!![0].id!!
        val vm = NewsFeedFragmentVM()
        vm.loadFeed(feature.id, feedId, null)
        val app: Context = ApplicationProvider.getApplicationContext()
        val list = EmptyStateNewsFeedItemsRecyclerView(app, Robolectric.buildAttributeSet().build())
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        list.setEmptyStateNewsItems(vm.feature, vm.feed, null, vm.items, owner, vm.itemClickListener, true)
        vm.loading.value = true
        vm.refreshListener!!.onRefresh()
        waitWhile { vm.loading.value == true }

        val articles = NewsFeedRepo.getNewsItemsForFeed(feedId)!!.value!!
        assertTrue(articles.size > 3 && list.emptyText == null)
        // The feature's MPU advert takes a slot before every third article.
        assertEquals(articles.size + (articles.size - 1) / 3, list.adapter!!.itemCount)
    }

    @Test
    fun aLockedArticleAsksForLoginInsteadOfOpening() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val locked = Gson().fromJson("""{"id":"locked-news","type":"RSS","requiresLogin":true}""", Startup.Station.Feature::class.java)
        val row = NewsListItemVM()
        var opened: NewsItem? = null
        row.setView(object : NewsListItemVM.View2 {
            override fun onNewsItemOpen(newsItem: NewsItem) { opened = newsItem }
        })
        row.bind(Startup.LayoutType.THEME_ONE, NewsItem(feeds.FeedItem(), locked, Startup.Station.Feed()), null, 0)
        val requests = LoginManager.loginRequests
        row.onClick()
        assertEquals(requests + 1, LoginManager.loginRequests)
        assertEquals(null, opened)
        assertEquals(true, row.newsItemViewModel.lockState.value)
    }

    @Test
    fun sharingAnArticleSendsItsTitleAndLinkAndTracksIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ArticleShareFragment.newInstance("<p>Body</p>", "Park opens", "http://127.0.0.1:8765/web/one")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.requireView().findViewById<View>(R.id.articleShare)!!.performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Park opens http://127.0.0.1:8765/web/one", send.getStringExtra(Intent.EXTRA_TEXT))
        val event = Analytics.events.last()
        assertEquals(Analytics.EventType.ARTICLE_ITEM_SHARE, event.type)
        assertEquals("Park opens", event.params[Analytics.EventParam.ARTICLE_TITLE])
    }

    @Test
    fun aGalleryStoryOpensOnItsMediaPagesAndItsImageShows() {
        val music = feature.feeds!!.first { it.id!!.endsWith("music") }
        var loaded: List<NewsItem>? = null
        AppManager.loadNewsFeed(AppManager.currentStation!!.stationId!!, feature.id!!, music.id!!) { loaded = it }
        waitWhile { loaded == null }
        val articles = loaded!!
        val story = articles.first { !it.item.media.isNullOrEmpty() }
        val host = Fragment()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(host, null).commitNow()
        assertTrue(NewsPagerAdapter(host, feature, music, articles).createFragment(articles.indexOf(story)) is NewsGalleryFragment)

        val page = TorleViaAdapter(host, feature, music, story.item.title, story.item.media!!).createFragment(0).requireArguments()
        val vm = TorleViaItemFragmentVM()
        vm.attach(page.getString("featureId"), page.getString("feedId"), page.getString("newsItemId"), page.getString("mediaGroupItemId"), null)
        assertEquals(MediaGroupItem.MediaType.IMAGE, vm.mediaItem!!.type)
        assertEquals("http://127.0.0.1:8765/image/one-music-3-photo.png", vm.mediaItem!!.url)
    }

    @Test
    fun theSearchScreenRunsTheFeaturesSearchUrlAndATapOpensTheArticlePagerAtIt() {
        val app: Context = ApplicationProvider.getApplicationContext()
        val intent = Intent(app, NewsActivity::class.java).putExtra("search_query", "weekend").putExtra("feature_id", feature.id)
            .putExtra("page_ordinal", ContentNavigator.NavigationPage.NEWS_SEARCH.ordinal)
        val activity = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<EmptyStateNewsFeedItemsRecyclerView>(R.id.recyclerNews)!!
        waitWhile { list.adapter?.itemCount != 2 || list.findViewHolderForAdapterPosition(1) == null }
        // Only the two articles that mention the weekend match.
        assertEquals("2 results", activity.findViewById<TextView>(R.id.statusText)!!.text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val detail = activity.fragments.currentStack().topFragment() as NewsDetailFragment
        val pager = detail.requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        waitWhile { pager.currentItem != 1 }
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
    }
}
