/*
 * Exercises AppManager against the stub server's data: the station list, initial content loading,
 * feed loading for each feature kind, searches, area changes, and settings kept in the "app"
 * shared preferences. Before each test the core restarts with no in-memory content. await turns a
 * callback API into a value by collecting answers and waiting until one arrives, and feature picks
 * the first current-station feature of a given type.
 */
package app.content

import android.content.Context

import androidx.test.core.app.ApplicationProvider

import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.startup.Startup.FeatureType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import player.PlaybackController
import testing.startCore
import testing.until

/** AppManager started as the Application starts it, on the stub server's data. */
@RunWith(RobolectricTestRunner::class)
class AppManagerTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is the same preferences file the manager writes to, read directly to check what it
     * stores.
     */
    private val prefs = app.getSharedPreferences("app", Context.MODE_PRIVATE)

    @Before
    fun start() {
        // As in a new process: no content and no area in memory, only what the preferences keep.
        startCore(player = false, clearArea = true)
    }

    /** Runs the main looper until [block]'s callback has answered. */
    private fun <T> await(block: ((T) -> Unit) -> Unit): T {
        val answers = ArrayList<T>()
        block { answers.add(it) }
        until { answers.isNotEmpty() }
        // single() also fails the test if the callback answered more than once.
        return answers.single()
    }

    /**
     * first() throws if the current station has no feature of that type.
     */
    private fun feature(type: FeatureType) = AppManager.getFeaturesByType(type).first()

    @Test
    fun startShowsTheStationsAndTheirFeatures() {
        val stations = AppManager.getStations()
        assertTrue(stations.size >= 2)
        // After a fresh start the first station is current.
        assertEquals(stations[0], AppManager.currentStation)
        assertTrue(await { AppManager.loadInitialContentNeeded(stations[0].stationId!!, it) })
        assertTrue(AppManager.getHomeFeature() != null)
        assertTrue(AppManager.getCurrentStationFeatures().map { it.type }.containsAll(
            listOf(FeatureType.RSS, FeatureType.ON_DEMAND, FeatureType.SOCIAL, FeatureType.YOUTUBE, FeatureType.TRACK, FeatureType.SCHEDULE)))
        // Start also loads the language strings and the style.
        assertTrue(!LanguagesFeedRepo.strings.advert.isNullOrEmpty())
        assertTrue(!AppManager.style.primaryBackgroundColor.isNullOrEmpty())
    }

    @Test
    fun aStationSwitchLoadsThatStationsFeedsAndPlayerInfo() {
        val second = AppManager.getStations()[1]
        assertTrue(await { AppManager.loadInitialContentNeeded(second.stationId!!, it) })
        // Loading a station's initial content makes that station current.
        assertEquals(second, AppManager.currentStation)
        val newsFeed = feature(FeatureType.RSS).feeds!!.first { it.loadOnStartup }
        // The station's startup news feed already has items in the repo once its content has
        // loaded.
        assertTrue(NewsFeedRepo.getNewsItemsForFeed(newsFeed.id!!)!!.value!!.isNotEmpty())
        // Playing the station shows its track on air (a deferred feed), not just the station.
        PlaybackController.setQueue(listOf(second), 0)
        until { AppManager.playerInfo.subTitle.let { !it.isNullOrEmpty() && it != second.title } }
    }

    @Test
    fun eachFeedKindLoadsItsItems() {
        val station = AppManager.currentStation!!.stationId!!
        val news = feature(FeatureType.RSS)
        val od = feature(FeatureType.ON_DEMAND)
        val youTube = feature(FeatureType.YOUTUBE)
        assertTrue(await { AppManager.loadNewsFeed(station, news.id!!, news.feeds!![0].id!!, it) }!!.isNotEmpty())
        assertTrue(await { AppManager.loadODFeed(station, od.id!!, od.feeds!![0].id!!, it) }!!.isNotEmpty())
        assertTrue(await { AppManager.loadODFeeds(station, od.id!!, it) }!!.isNotEmpty())
        assertTrue(await { AppManager.loadSocialFeed(station, feature(FeatureType.SOCIAL).id!!, it) }!!.isNotEmpty())
        assertTrue(await { AppManager.loadYouTubeFeed(station, youTube.id!!, youTube.feeds!![0].id!!, it) }!!.isNotEmpty())
        // An unknown feed id answers null rather than an empty list.
        assertNull(await { AppManager.loadNewsFeed(station, news.id!!, "no-such-feed", it) })
    }

    @Test
    fun searchesReturnOnlyMatchingItems() {
        val station = AppManager.currentStation!!
        val od = feature(FeatureType.ON_DEMAND)
        val all = await { AppManager.loadODFeeds(station.stationId!!, od.id!!, it) }!!
        // The query is the first word longer than three characters in the first item's title.
        val word = all.first().title!!.split(" ").first { it.length > 3 }
        val found = await { AppManager.startODSearch(station.stationId!!, od.id!!, word, it) }!!
        // Some items match but not all, and each match has the word in its title or its
        // description.
        assertTrue(found.isNotEmpty() && found.size < all.size)
        assertTrue(found.all { "${it.title} ${it.description}".contains(word, ignoreCase = true) })
        val news = feature(FeatureType.RSS)
        // The query reaches the server whole: "&" does not end it, so nothing holds "zzzz" too.
        assertTrue(await { AppManager.startNewsSearch(station.stationId!!, news.id!!, "e & zzzz", it) }!!.isEmpty())
        assertTrue(await { AppManager.startODSearch(station.stationId!!, od.id!!, "e & zzzz", it) }!!.isEmpty())
        // A feature with no search url fails the search at once.
        val noSearch = AppManager.getCurrentStationFeatures().first { it.searchUrl == null }
        assertNull(await { AppManager.startODSearch(station.stationId!!, noSearch.id!!, word, it) })

        // Stations: words in any order and any case, a partial name match scoring 100.
        val (first, second) = station.name!!.split(" ")
        // The second part of search's result holds (score, station) pairs.
        val byWords = AppManager.search("${second.lowercase()} ${first.uppercase()}").second
        assertEquals(station, byWords.first().second)
        assertEquals(100 + 5, AppManager.search(first.uppercase()).second.first { it.second == station }.first)
    }

    @Test
    fun anAreaChangeIsKeptAndReloadsTheContent() {
        val station = AppManager.currentStation!!.stationId!!
        assertTrue(await { AppManager.loadInitialContentNeeded(station, it) })
        val newsFeed = feature(FeatureType.RSS).feeds!!.first { it.loadOnStartup }
        val items = NewsFeedRepo.getNewsItemsForFeed(newsFeed.id!!)!!
        val seen = ArrayList<Any?>()
        // Records every value the feed's live data emits, starting with its current one.
        items.observeForever { seen.add(it) }
        val area = AppManager.getAreas().last()
        AppManager.setCurrentArea(area)
        until { seen.size >= 3 }
        // Three emissions: items present, cleared while the area changes, then reloaded.
        assertEquals(listOf(true, false, true), seen.map { (it as List<*>).isNotEmpty() })
        assertEquals(area.id, prefs.getString("app_area_guid", null))
    }

    @Test
    fun settingsSurviveANewStartOnTheSamePreferences() {
        val second = AppManager.getStations()[1]
        assertTrue(await { AppManager.loadInitialContentNeeded(second.stationId!!, it) })
        val area = AppManager.getAreas().last()
        AppManager.setCurrentArea(area)
        // The setting is toggled rather than set, so the check does not depend on its default.
        AppManager.setIsAutoPlayOnStartup(!AppManager.isAutoPlayOnStartup)
        val autoPlay = AppManager.isAutoPlayOnStartup
        AppManager.setUseHqStreamOnMobile(true)
        AppManager.setAgreedPrivacyPolicy()
        AppManager.setAppVersionCode(42)

        // Restarting with clearArea drops the in-memory state, so every value checked below must
        // come from the preferences.
        start()
        assertEquals(second.stationId, AppManager.currentStationId)
        assertEquals(area.id, AppManager.areaLiveDataValue?.id)
        assertEquals(autoPlay, AppManager.isAutoPlayOnStartup)
        assertTrue(AppManager.getUseHqStreamOnMobile() && AppManager.hasAgreedPrivacyPolicy)
        assertEquals(42L, AppManager.getAppVersionCode())
    }
}
