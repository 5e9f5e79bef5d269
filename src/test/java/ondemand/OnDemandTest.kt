/*
 * Robolectric tests of on-demand below its screens, run against the stub server with the player
 * started. Setup loads the "one-od-breakfast" episodes, polling with until() because the feed
 * callback arrives asynchronously. It also records every playback state the controller reports.
 * Tests bind ODListItemVM rows through an OnDemandAdapter whose listener collects menu sheets and
 * download requests into lists. The tests then act on the last entries of those lists. Most tests
 * stop playback at the end so it does not carry into the next test.
 */
package ondemand

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ActivityScenario
import com.renvolia.templateapp.view.activity.ondemand.OnDemandActivity
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import navigation.ContentNavigator.NavigationPage
import androidx.test.core.app.ApplicationProvider
import app.actions.ActionType
import app.actions.OnDemandListListener
import app.content.AppManager
import app.content.ViewModelHelper
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM
import consent.ConsentItem
import contact.ItemListener
import share.ShareIntentFactory
import consent.ConsentItemType
import disposables.Disposable
import downloads.DownloadManager
import downloads.DownloadRequest
import media.playback.MediaRequest
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import viewmodel.ViewModelFactories
import app.login2.LoginActivity
import testing.Host
import testing.find
import testing.loadContent
import testing.startCore
import testing.until

/** On demand below its screens: a feed from the stub, an episode row's play/pause and menu, downloads, search. */
@RunWith(RobolectricTestRunner::class)
class OnDemandTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * Filled by the listener added in start(); tests poll it for a state.
     */
    private val states = ArrayList<PlaybackState>()
    private lateinit var host: Host
    private lateinit var feature: Startup.Station.Feature
    private lateinit var episodes: List<ODItem>
    /**
     * Each menu sheet the adapter hands to onItemsReady, in order; tests act on the last one.
     */
    private val sheets = ArrayList<List<ConsentItem>>()
    /**
     * Download requests from the menu; the listener only records them, so the test starts them
     * itself.
     */
    private val downloadsAsked = ArrayList<DownloadRequest>()

    private val listener = object : OnDemandListListener {
        override fun onItemsReady(consentItemType: ConsentItemType, items: MutableList<ConsentItem>) { sheets.add(items) }
        override fun onDownloadRequested(downloadState: DownloadRequest) { downloadsAsked.add(downloadState) }
        override fun onShareRequested(odItem: ODItem) {}
        override fun addDisposable(disposable: Disposable) {}
    }

    @Before
    fun start() {
        startCore(player = true)
        PlaybackController.addListener(PlayerEventListener { states.add(it.state) })
        host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The stub config must have a feature "one-od", or setup fails here on !!.
        feature = AppManager.getFeatureById("one-od")!!
        var loaded: List<ODItem>? = null
        // The feed loads asynchronously: the callback fills loaded, and until() polls until it
        // does.
        AppManager.loadODFeed(AppManager.getCurrentStation()!!.stationId!!, "one-od", "one-od-breakfast") { loaded = it }
        until { loaded != null }
        episodes = loaded!!
    }

    private fun playingUrl() = (PlaybackController.currentBearer as MediaRequest).mediaUrl

    /**
     * A new adapter on each call, wired to the listener so its menus and requests land in sheets
     * and downloadsAsked.
     */
    private fun adapter() = OnDemandAdapter(host, host, Startup.LayoutType.THEME_ONE, LanguagesFeedRepo.getStrings(),
        AppManager.style, episodes, feature, listener)

    @Test
    fun theOnDemandScreenOpensAFeedWhoseRowTapPlaysTheEpisode() {
        // The extras pick the on-demand page, feature "one-od" and its "one-od-drive" feed.
        val intent = Intent(app, OnDemandActivity::class.java).putExtra("page_ordinal", NavigationPage.ON_DEMAND.ordinal)
            .putExtra("feature_id", "one-od").putExtra("feed_id", "one-od-drive")
        ActivityScenario.launch<OnDemandActivity>(intent).use { screen ->
            var rows: List<View> = emptyList()
            // Polls until a shown recycler view has items and children: the feed loads after
            // launch, so rows appear late.
            until {
                screen.onActivity { a -> rows = find(a.window.decorView, EmptyStateODItemRecyclerView::class.java)
                    .filter { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }.flatMap { l -> (0 until l.childCount).map { l.getChildAt(it) } } }
                rows.isNotEmpty()
            }
            screen.onActivity { rows[0].performClick() }
            // The first drive episode's title identifies that the tapped row started it.
            until { PlaybackController.currentService?.title == "Drivetime: the traffic quiz" }
            PlaybackController.stop()
        }
    }

    /** Gold's members' podcasts need a login: a tapped episode opens the login screen and plays nothing. */
    @Test
    fun aLockedEpisodeOpensTheLoginScreenInsteadOfPlaying() {
        // Switches the loaded content to the gold station, whose members feed needs a login.
        loadContent("gold")
        var members: List<ODItem>? = null
        AppManager.loadODFeed("gold", "gold-members", "gold-od-members") { members = it }
        until { members != null }
        // Binds the first members episode at position 0, with the whole members list as its queue.
        val row = ViewModelHelper.obtainViewModel(adapter(), ODListItemVM::class).apply { bind(Startup.LayoutType.THEME_ONE, members!![0], members!!, null, 0) }
        row.itemViewModel.onItemClicked()
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
        // None of the members episodes becomes the current service.
        assertTrue(PlaybackController.currentService !in members!!)
    }

    @Test
    fun anEpisodeRowPlaysAndPausesItsEpisodeAndEachRowKeepsItsOwn() {
        val adapter = adapter()
        val rows = episodes.mapIndexed { i, episode ->
            ViewModelHelper.obtainViewModel(adapter, ODListItemVM::class).apply { bind(feature.layout!!, episode, episodes, null, i) }
        }
        // Tapping row 1 makes episode 1 current and streams its RSS link.
        rows[1].itemViewModel.onItemClicked()
        assertEquals(episodes[1], PlaybackController.currentService)
        assertEquals(episodes[1].rssItem?.link, playingUrl())
        until { PlaybackState.PLAYING in states }
        // A second tap on the row that is already playing pauses it rather than restarting it.
        rows[1].itemViewModel.onItemClicked()
        until { PlaybackController.playbackState == PlaybackState.PAUSED }
        PlaybackController.stop()
    }

    @Test
    fun theMenuDownloadsThenPlaysFromTheFileAndDeletes() {
        val item = episodes[2]
        // The row is bound to episode 2 at position 2; the menu below comes from a separate
        // adapter.
        val row = ViewModelHelper.obtainViewModel(adapter(), ODListItemVM::class).apply { bind(feature.layout!!, item, episodes, null, 2) }
        val adapter = adapter()
        adapter.onMoreAction(ActionType.MORE, item, row)
        // For an episode not yet downloaded, the menu offers share, play and start download in
        // that order. Its last entry asks for the download through the listener.
        assertEquals(listOf(ActionType.SHARE, ActionType.PLAY, ActionType.START_DOWNLOAD), sheets.last().map { it.actionType })
        sheets.last().last().action()
        // The recorded request is started explicitly, then until() waits for the file to finish.
        DownloadManager.start(downloadsAsked.single(), app)
        until { DownloadManager.isDownloaded(item) }

        // The downloads page is opened after the download, so it should list exactly this episode.
        val page = ViewModelFactories.injectMembers(OnDemandDownloadsFragmentVM()).apply { start(null) }
        assertEquals(listOf(item.title), page.downloads.value!!.value!!.map { it.title })
        row.itemViewModel.onItemClicked()
        // Once downloaded, the same row plays the local file instead of the feed link.
        assertTrue(playingUrl().startsWith("file:"))
        PlaybackController.stop()

        // With the file present, the menu's last entry becomes delete.
        adapter.onMoreAction(ActionType.MORE, item, row)
        assertEquals(ActionType.DELETE_DOWNLOAD, sheets.last().last().actionType)
        sheets.last().last().action()
        assertEquals(false, DownloadManager.isDownloaded(item))
        // The page opened earlier updates its list without being started again.
        assertEquals("the open page drops it", emptyList<ODItem>(), page.downloads.value!!.value)
    }

    @Test
    fun theMenuPlaysTheFeedWithoutItsAdvertRows() {
        var all: List<ODItem>? = null
        // Loads every feed of "one-od" into a single list, which the adapter then interleaves with
        // advert rows.
        AppManager.loadODFeeds(AppManager.getCurrentStation()!!.stationId!!, "one-od") { all = it }
        until { all != null }
        val adapter = OnDemandAdapter(host, host, Startup.LayoutType.THEME_ONE, LanguagesFeedRepo.getStrings(),
            AppManager.style, all!!, feature, listener)
        // The adapter's own list has an advert at index 3, so from there its positions no longer
        // match the episode list's.
        assertTrue("an MPU advert before the 4th episode", adapter.getItems()[3] is OnDemandAdapter.AdvertItem)
        adapter.onMoreAction(ActionType.MORE, all!![2], ViewModelHelper.obtainViewModel(adapter, ODListItemVM::class))
        sheets.last().first { it.actionType == ActionType.PLAY }.action()
        assertEquals(all!![2], PlaybackController.currentService)
        // Next goes to the fourth episode, not to the advert row that sits before it in the
        // adapter.
        PlaybackController.next()
        assertEquals("the advert row is skipped", all!![3], PlaybackController.currentService)
        PlaybackController.stop()
    }

    @Test
    fun sharingAnEpisodeSendsItsTitleStationAndLink() {
        var shared: ItemListener? = null
        // The downloads page's listener handles share requests; the stub View captures the
        // ItemListener it produces.
        val downloads = ViewModelFactories.injectMembers(OnDemandDownloadsFragmentVM())
        downloads.setView(object : OnDemandDownloadsFragmentVM.View {
            override fun share(item: ItemListener) { shared = item }
            override fun showMetadata(metadata: ConsentItemType, actions: List<ConsentItem>) {}
        })
        downloads.listener.onShareRequested(episodes[0])
        shared!!.share(host, ShareIntentFactory())
        // The intent started from the host carries the share intent in EXTRA_INTENT; its text is
        // read from there.
        val text = shadowOf(host).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Listen to this podcast \"Breakfast: the best of the week\" - Renvolia One"))
        // The text ends with a space and then the episode's RSS link.
        assertTrue(text, text.endsWith(" " + episodes[0].rssItem!!.link))
    }

    @Test
    fun aSearchFindsOnlyTheMatchingEpisodesOfTheFeature() {
        val search = ViewModelFactories.injectMembers(OnDemandSearchFragmentVM())
        // Searches "quiz" within feature "one-od"; the result arrives asynchronously and loading
        // turns false when it is done.
        search.search("quiz", "one-od", null)
        until { search.loading.value == false }
        assertEquals(listOf("Drivetime: the traffic quiz"), search.results.value!!.value!!.map { it.title })
        assertEquals("1 result", search.statusText.value)
        // The search URL is built on the stub server's base, with station "one" in the path and
        // the query as q.
        assertEquals("http://127.0.0.1:8765/search/od/one?q=quiz", search.feed?.url)
    }
}
