/*
 * Drives Home's screens and the binders behind them, both through real activities under
 * ActivityScenario and through view-models wired to recorder proxies. A recorder turns an
 * interface into a proxy that appends each called method's name to calls and returns null. That
 * lets tests assert which view or host methods fire and in what order. Lifecycle owners made in
 * the tests decide when bindings are active, and main-looper idling drives layout, animation and
 * timed hero scrolling.
 */
package home

import cmp.CmpManager
import navigation.NavigatorHolder
import navigation.ContentNavigator.NavigationPage
import android.app.Application
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.HomeBeltBinding
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView
import com.renvolia.templateapp.view.activity.stationchange.StationChangeActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.renvolia.templateapp.Screenshots
import com.renvolia.templateapp.view.activity.home.HomeActivity
import homepager.HomePagerFragment
import player.PlaybackController
import androidx.appcompat.app.AppCompatActivity
import com.renvolia.framework.lifecycle.AppLifecycleManager
import org.robolectric.Robolectric
import android.os.Looper
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.renvolia.framework.alarm.AlarmItem
import alarmscheduling.AlarmRegistry
import app.actions.ActionType
import app.alarm.AlarmScheduler
import app.actions.FeatureBinder
import app.actions.Host
import app.binding.HomeVeltaRioWebItemViewThemeOneBinding
import app.content.AppManager
import app.schedule.adapter.VeltaRioScheduleAdapter
import catchup.ContentBeltCatchupAdapter
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import metadata.MetaDataState
import news.adapter.VeltaRioNewsAdapter
import ondemand.VeltaRioOdAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import pager.ContentBeltPagerAdapter
import recentlyplayed.ContentBeltRecentlyPlayedAdapter
import social.ContentBeltSocialAdapter
import stations.ContentBeltStationsAdapter
import veltario.ContentBeltAdapter
import web.ContentBeltWebAdapter
import youtube.ContentBeltYouTubeAdapter
import java.lang.reflect.Proxy
import testing.loadContent
import testing.startCore
import testing.until
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import app.actions.bindVeltaRio
import app.actions.setHeroSlides
import app.actions.setTrackItems
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.view.view.TrackItemsRecyclerView
import com.renvolia.templateapp.view.view.VeltaRioRecyclerView
import java.time.Duration

/** Home's rules on the stub server's two stations: "one" (HOME) and "gold" (HOME2). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Filled by every recorder in one test; JUnit creates a new test instance per test, so it
     * starts empty each time.
     */
    private val calls = ArrayList<String>()
    /**
     * A LifecycleRegistry starts INITIALIZED and this one is never moved, so belts bound to it
     * belong to a screen that never starts.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    /** Records the name of each method called on it. */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> calls.add(method.name); null } as T

    @Before
    fun start() {
        startCore(player = false)
        loadContent("one")
    }

    /**
     * Clearing AppManager after each test keeps a station loaded by one test from carrying into
     * the next.
     */
    @After
    fun clearUp() = AppManager.clearDown()

    /** Home from the start: HOME's root is HomeFragment, HOME2's the feature pager; each shows its hero and belts. */
    @Test
    fun homeComesUpWithTheRootItsLayoutNames() {
        PlaybackController.init(app)
        // The top fragment of the activity's current stack; the waits below go on until it has a
        // view.
        fun top(activity: HomeActivity) = activity.fragments.currentStack().topFragment()
        ActivityScenario.launch(HomeActivity::class.java).use { scenario ->
            until { var shown = false; scenario.onActivity { shown = top(it)?.view != null }; shown }
            scenario.onActivity {
                assertTrue(top(it) is HomeFragment)
                assertTrue(it.findViewById<RecyclerView>(R.id.recyclerVeltaRio)!!.adapter!!.itemCount > 1)
                Screenshots.save(it, "home-HOME")
                // The hero's "Call us" button dials the station.
                val callUs = ArrayList<View>().also { list -> it.window.decorView.findViewsWithText(list, "Call us", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
                // Several views may carry the Call us description, but exactly one must be shown;
                // its click is expected to start an activity with a tel: URI for the station's
                // number.
                callUs.single { v -> v.isShown }.performClick()
                assertEquals("tel:" + AppManager.telephone, shadowOf(app).nextStartedActivity.dataString)
                // The stations grid: a tapped station changes to it.
                it.showStations()
            }
            // Runs showStations' pending work on the main looper so the stations grid exists
            // before it is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity {
                val grid = it.findViewById<RecyclerView>(R.id.recyclerStations)!!
                assertEquals(AppManager.getStations().size, grid.adapter!!.itemCount)
                // Tapping the second station is expected to launch StationChangeActivity with that
                // station's id as the station_id extra.
                grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                val change = shadowOf(app).nextStartedActivity
                assertEquals(StationChangeActivity::class.java.name, change.component!!.className)
                assertEquals(AppManager.getStations()[1].stationId, change.getStringExtra("station_id"))
            }
        }
        // Loaded after the first scenario has closed, so the second launch reads gold from the
        // start.
        loadContent("gold")
        ActivityScenario.launch(HomeActivity::class.java).use { scenario ->
            until { var shown = false; scenario.onActivity { shown = top(it)?.view != null }; shown }
            scenario.onActivity {
                assertTrue(top(it) is HomePagerFragment)
                Screenshots.save(it, "home-HOME2")
            }
        }
    }

    /** Flinging Home to its end and back rebinds recycled belts to other features: each keeps one start-snapping helper. */
    @Test
    fun beltsSnapToTheirStartWhenHomeIsFlungToItsEndAndBack() {
        PlaybackController.init(app)
        ActivityScenario.launch(HomeActivity::class.java).use { scenario ->
            until { var shown = false; scenario.onActivity { shown = it.findViewById<RecyclerView>(R.id.recyclerVeltaRio)?.adapter != null }; shown }
            scenario.onActivity {
                val home = it.findViewById<RecyclerView>(R.id.recyclerVeltaRio)!!
                val end = home.adapter!!.itemCount - 1
                // Scrolling to the last item, then the first, then the last again, idling after
                // each, makes the list recycle belt views and rebind them to other features.
                listOf(end, 0, end).forEach { position -> home.scrollToPosition(position); shadowOf(Looper.getMainLooper()).idle() }
                val belt = home.findViewHolderForAdapterPosition(end)!!.itemView
                val binding = DataBindingUtil.getBinding<HomeBeltBinding>(belt)!!
                // Rebinds the belt to the ON_DEMAND feature and runs the binding at once, so the
                // check below sees this bind's result.
                binding.setVm(AppManager.getCurrentStationFeatures().first { f -> f.type == FeatureType.ON_DEMAND })
                binding.executePendingBindings()
                val list = (belt as ViewGroup).getChildAt(1) as VeltaRioItemRecyclerView
                // SnapHelper.attachToRecyclerView throws IllegalStateException when the list
                // already has a different fling listener, so attaching a new helper on every
                // rebind would fail; the helper that remains must still snap to START.
                assertEquals(Gravity.START, (list.onFlingListener as GravitySnapHelper).gravity)
            }
        }
    }

    @Test
    fun drawerListsTheMenuFeaturesAndEachItemOpensItsScreen() {
        // The drawer's station switcher lives in the screen's view-model store.
        app.registerActivityLifecycleCallbacks(AppLifecycleManager)
        // Set up after the lifecycle callbacks are registered, so AppLifecycleManager sees this
        // activity.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The activity view-model's view is a recorder, so each navigation the drawer triggers
        // lands in calls by method name.
        val home = HomeActivityVM().apply { attach(recorder()) }
        val drawer = home.drawerVM.apply {
            strings = LanguagesFeedRepo.strings
            style = AppManager.style
            bind(Startup.LayoutType.THEME_ONE, home)
        }
        val items = drawer.menuItems.value!!
        // Menu features in the station's order; STATIONS goes to the switcher instead.
        assertEquals(listOf(FeatureType.HOME, FeatureType.RSS, FeatureType.ON_DEMAND, FeatureType.SCHEDULE, FeatureType.TRACK,
            FeatureType.SOCIAL, FeatureType.YOUTUBE, FeatureType.RECORD_AUDIO, FeatureType.CONTACT, FeatureType.OTHER_APPS,
            FeatureType.FAVOURITES, FeatureType.SLEEP_TIMER, FeatureType.ALARM), items.map { it.feature?.type })
        assertTrue(drawer.showStations)
        // The alarm entry's icon follows the alarm being set.
        AlarmRegistry.save(app, AlarmItem(7, 0, (1..7).toSet(), "one", true))
        AlarmScheduler.schedule(LanguagesFeedRepo.strings, app)
        assertEquals(true, drawer.alarmEnabled.value)
        assertEquals(true, items.last().alarmState?.value)
        // Each selection records one call. HOME pops the play bar; ON_DEMAND, SCHEDULE, TRACK,
        // CONTACT and FAVOURITES open their own screens; ALARM opens alarm settings; the other
        // features go through showComponent. Settings and the second station follow.
        items.forEach { drawer.menuListener.onMenuItemSelected(it) }
        drawer.openSettings()
        drawer.stationSwitcher.onStationSelected(AppManager.getStations()[1], null)
        assertEquals(listOf("popPlayBarFragment", "showComponent", "showOnDemand", "showGuide", "showPlaylist", "showComponent",
            "showComponent", "showComponent", "showContact", "showComponent", "showFavourites", "showComponent", "openAlarmSettings",
            "showSettings", "openStation"), calls)
        // Settings' consent preferences show the consent notice again; its answer is kept.
        NavigatorHolder.attach(recorder(), null)
        // The navigator is a recorder too; consent is absent before the CMP_PREFERENCES navigation
        // and must be present after it.
        assertFalse(CmpManager.hasConsent())
        NavigatorHolder.navigateTo(NavigationPage.CMP_PREFERENCES)
        assertTrue(CmpManager.hasConsent())
    }

    /** Each hero pager scrolls every 10 s until its screen goes; what is bound with no listener lets go of its list then. */
    @Test
    fun heroPagersScrollEachOnTheirOwnAndLetGoWithTheirScreen() {
        // An owner already RESUMED, so bindings made with it are active from the start.
        fun screen() = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED } }
        val (gone, stays) = List(2) { screen() }
        val slides = List(2) { LiveDataHolder(MutableLiveData(AppManager.getHomeFeature()!!.heroSlides!!)) }
        // Pager 0 is bound to the owner that will be destroyed, pager 1 to the one that stays;
        // neither gets a listener.
        val pagers = List(2) { ViewPager2(app).apply { setHeroSlides(slides[it], null, listOf(gone, stays)[it]) } }
        val belts = LiveDataHolder(MutableLiveData(AppManager.getCurrentStationFeatures()))
        val tracks = LiveDataHolder(MutableLiveData(emptyList<NowPlaying>()))
        // The belts and the track list are also bound to the owner that goes, again with no
        // listener.
        VeltaRioRecyclerView(app, Robolectric.buildAttributeSet().build()).bindVeltaRio(belts, gone, null)
        TrackItemsRecyclerView(app, null).setTrackItems(AppManager.getFeaturesByType(FeatureType.TRACK).first(), tracks, gone, null, false)
        // Ten seconds of main-looper time moves each pager from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf(1, 1), pagers.map { it.currentItem })
        gone.lifecycle.currentState = Lifecycle.State.DESTROYED
        // After gone is destroyed, 30 more seconds leave pager 0 at 1 while pager 1 keeps
        // advancing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(pagers[0].currentItem == 1 && pagers[1].currentItem > 1)
        // Only slides[1], held by the surviving pager, still has an observer; every holder bound
        // to the destroyed owner has released its list.
        assertEquals(listOf(false, true, false, false), (slides + belts + tracks).map { it.value!!.hasObservers() })
    }

    @Test
    fun heroActionsFollowTheStationsContactsAndWhatPlays() {
        // The options view is a recorder, so the selected action's callback shows up in calls.
        val options = HomeHeroOptionsVM().apply { setView(recorder()) }
        options.onSlideChanged(AppManager.getHomeFeature()!!.heroSlides!!.first())
        options.buildActions(MetaDataState.IDLE)
        val set = options.actions.value!!
        assertEquals(ActionType.SHARE, set.optionButtons.first())
        // Nothing live is playing: no like, no track info; past three buttons the rest overflow behind MORE.
        assertFalse(ActionType.LIKE in set.optionButtons || ActionType.MORE_INFO in set.optionButtons)
        assertEquals(ActionType.MORE, set.optionButtons.last())
        // The overflow is the buttons after the first three, minus the trailing MORE: for SHARE,
        // A, B, C, D, MORE, drop(3) gives C, D, MORE and dropLast(1) gives C, D.
        assertEquals(set.optionButtons.drop(3).dropLast(1), set.overFlowButtons)
        // Selecting CALL_US is expected to reach the view as a single onAction call.
        options.onActionSelected(ActionType.CALL_US)
        assertEquals(listOf("onAction"), calls)
    }

    @Test
    fun eachFeatureGetsItsBeltFilledFromItsFeed() {
        // The host behind every belt is a recorder; each binder is kept so its observing can be
        // stopped before the station changes.
        val host = recorder<Host>()
        val binders = ArrayList<FeatureBinder>()
        // Creates a feature's belt adapter on the THEME_ONE layout with the never-started owner;
        // the result can be null, as CONTACT shows.
        fun belt(feature: Startup.Station.Feature) =
            FeatureBinder(feature, Startup.LayoutType.THEME_ONE, host).also { binders.add(it) }.createAdapter(app, owner)
        // associateBy keeps the last feature of a type if a type repeats.
        val features = AppManager.getCurrentStationFeatures().associateBy { it.type }
        val expected = mapOf(FeatureType.RSS to VeltaRioNewsAdapter::class, FeatureType.ON_DEMAND to VeltaRioOdAdapter::class,
            FeatureType.CATCHUP to ContentBeltCatchupAdapter::class, FeatureType.WEB to ContentBeltWebAdapter::class,
            FeatureType.SCHEDULE to VeltaRioScheduleAdapter::class, FeatureType.TRACK to ContentBeltRecentlyPlayedAdapter::class,
            FeatureType.SOCIAL to ContentBeltSocialAdapter::class, FeatureType.YOUTUBE to ContentBeltYouTubeAdapter::class,
            FeatureType.STATIONS to ContentBeltStationsAdapter::class)
        // Each listed type must get exactly that adapter class.
        expected.forEach { (type, adapter) -> assertEquals(adapter, belt(features.getValue(type))!!::class) }
        assertNull(belt(features.getValue(FeatureType.CONTACT)))

        // The on-demand belt fills in when its feeds arrive.
        val od = features.getValue(FeatureType.ON_DEMAND)
        val odBelt = belt(od)!!
        AppManager.loadODFeeds(AppManager.currentStation!!.stationId!!, od.id!!) {}
        // Waits until the belt has items and holds as many as the repository's sorted list for the
        // feature.
        until { odBelt.itemCount > 0 && odBelt.itemCount == ODFeedRepo.getSortedODItemsForFeature(od.id!!).size }

        // A tapped link opens through the screen's listener.
        @Suppress("UNCHECKED_CAST")
        val web = belt(features.getValue(FeatureType.WEB)) as ContentBeltAdapter<Any>
        // The web row is inflated by hand and wrapped in its binding, so onBindViewHolder can run
        // without the belt being attached to a RecyclerView.
        val row = LayoutInflater.from(app).inflate(R.layout.home_content_belt_web_item_view_theme_one, null)
        val holder = ContentBeltAdapter.Holder(HomeVeltaRioWebItemViewThemeOneBinding(null, row))
        web.onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        assertEquals(listOf("onLinkClick"), calls)

        // HOME2's single-feed series on the home page shows the series belt.
        binders.forEach { it.stopObserving() }
        // The belts made above have stopped observing before gold's content replaces station
        // one's.
        loadContent("gold")
        assertEquals(ContentBeltPagerAdapter::class, belt(AppManager.getFeaturesByType(FeatureType.ON_DEMAND).first())!!::class)
    }
}
