/*
 * Checks what Home's heroes and belts read from the shared repositories once the app has started
 * and the first station's content is loaded. The tests cover feed ordering, the current show, the
 * now-playing heroes, news search, the hero state table, schedule day labels and favourites.
 * Several tests wait on background loads with until before asserting.
 */
package herostate

import android.content.Context

import androidx.test.core.app.ApplicationProvider

import app.content.AppManager

import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getDateTime
import com.renvolia.templateapp.core.languages.Languages
import com.google.gson.Gson
import java.util.Calendar
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import theme.ContentDescriptionSource
import theme.HeroIconColor
import com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM

import favourites.FavouritesManager

import media.playback.PlayerEvent.PlaybackState

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import player.PlaybackController
import testing.loadContent
import testing.startCore
import testing.until

/** What Home's heroes and belts read, from the app's start on the stub server's data. */
@RunWith(RobolectricTestRunner::class)
class HomeContentTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        startCore(player = false)
        // Every test begins on the first station's content.
        loadContent(AppManager.getStations()[0].stationId!!)
    }

    // The player and the repos are one for the whole run: what a test plays and loads goes with it.
    @After
    fun clearUp() {
        PlaybackController.stop()
        AppManager.clearDown()
    }

    @Test
    fun beltsAndHeroesGetTheStationsContent() {
        val station = AppManager.currentStation!!.stationId!!
        val od = AppManager.getFeaturesByType(FeatureType.ON_DEMAND).first()
        AppManager.loadODFeeds(station, od.id!!) {}
        // At least two items are needed so the ordering check compares more than one, and the
        // latest podcast must also be set.
        until { ODFeedRepo.getSortedODItemsForFeature(od.id!!).size >= 2 && ODFeedRepo.getLatestPodcast() != null }
        val items = ODFeedRepo.getSortedODItemsForFeature(od.id!!)
        // The sorted items must already be newest first by publishDateMs.
        assertEquals(items.sortedByDescending { it.publishDateMs }, items)
        // The latest podcast is the newest across all of ODFeedRepo's items, not only this
        // feature's.
        assertEquals(ODFeedRepo.getItems().maxByOrNull { it.publishDateMs }, ODFeedRepo.getLatestPodcast())

        until { ScheduleFeedRepo.getCurrentShow() != null }
        val show = ScheduleFeedRepo.getCurrentShow()!!
        // The current show must appear in its own day's episode list, and every recent catch-up
        // episode must lie in the past.
        assertTrue(show in ScheduleFeedRepo.getEpisodesForDay(show.dayOfTheYear))
        assertTrue(ScheduleFeedRepo.recentCatchupEpisodes.all { it.isInPast() })
        // A default HeroSlide is enough for the schedule hero to show the current show's title.
        val scheduleHero = Schedule1VM().apply { setSlide(Startup.Station.Feature.HeroSlide()) }
        assertEquals(show.title, scheduleHero.getTrackTitle().value)

        // Playing the station shows its track on air in the now-playing heroes.
        PlaybackController.setQueue(listOf(AppManager.currentStation!!), 0)
        PlaybackController.play()
        until { TracksFeedRepo.getCurrentNowPlaying() != null }
        // Once a track is on air, the current hero state must count as playing-active.
        assertTrue(HeroStateManager.isPlayingActive(HeroStateManager.getCurrentState()))
        val tracksHero = Tracks1VM().apply { setSlide(Startup.Station.Feature.HeroSlide()) }
        assertEquals(TracksFeedRepo.getCurrentNowPlaying()!!.title, tracksHero.getTrackTitle().value)
        // With the station's favourites, the now-playing heroes offer the like from their first render; no artist, title alone.
        val track = TracksFeedRepo.getCurrentNowPlaying()!!.apply { setArtist(null) }
        val one = NowPlaying1VM(LanguagesFeedRepo.strings, AppManager.style, ContentDescriptionSource(), HeroIconColor(), PlaybackController)
        val two = HomeTwoNowPlayingVM(LanguagesFeedRepo.strings, AppManager.style, ContentDescriptionSource(), HeroIconColor())
        one.bindSlide(Startup.Station.Feature.HeroSlide())
        two.bindSlide(Startup.Station.Feature.HeroSlide())
        // These values are read straight after bindSlide, with no wait, so the like state has to
        // be set during binding.
        assertEquals(true, one.getFavouriteEnabled().value)
        assertEquals(true, two.favouriteChecked.value)
        assertEquals(track.title, two.titleText.value)
    }

    @Test
    fun searchResultsOpenInTheArticlePagerButStayOffTheBelt() {
        val news = AppManager.getFeaturesByType(FeatureType.RSS).first()
        val results = ArrayList<List<NewsItem>?>()
        // Each delivered result list goes into results; the returned search feed is kept for
        // looking items up by its id.
        val searchFeed = NewsFeedRepo.startNewsSearch(AppManager.currentStation!!.stationId!!, news.id!!, "park") { results.add(it) }!!
        until { results.isNotEmpty() }
        // single() requires exactly one delivery by the time until stops; the first found item is
        // used for the lookups.
        val found = results.single()!!.first()
        assertEquals(searchFeed, NewsFeedRepo.getSearchFeed(searchFeed.id))
        assertEquals(found.guid, NewsFeedRepo.getNewsItemForId(searchFeed.id, found.guid)!!.guid)
        // Compared by identity: no item on the RSS belt may belong to the search feed.
        assertTrue(NewsFeedRepo.getSortedNewsItemsForFeature(news.id!!).none { it.feed === searchFeed })
    }

    @Test
    fun heroStateFollowsWhatPlays() {
        val track = NowPlaying()
        val show = Episode()
        val station = AppManager.currentStation!!
        val podcast = ODItem(Startup.Station.Feed(), Startup.Station.Feature())
        HeroStateManager.run {
            // Live station: playing with a track gives STATE_TWO, playing with none gives
            // STATE_THREE, and stopped gives STATE_ONE. With nothing at all the state is
            // STATE_FOUR. A podcast gives STATE_FIVE when playing and STATE_SIX when paused.
            assertEquals(HeroState.STATE_TWO, stateFor(station, PlaybackState.PLAYING, track, show))
            assertEquals(HeroState.STATE_ONE, stateFor(station, PlaybackState.STOPPED, track, show))
            assertEquals(HeroState.STATE_THREE, stateFor(station, PlaybackState.PLAYING, null, show))
            assertEquals(HeroState.STATE_FOUR, stateFor(null, PlaybackState.STOPPED, null, null))
            assertEquals(HeroState.STATE_FIVE, stateFor(podcast, PlaybackState.PLAYING, track, show))
            assertEquals(HeroState.STATE_SIX, stateFor(podcast, PlaybackState.PAUSED, track, show))
            // A stopped podcast hands the hero back to the live station.
            assertEquals(HeroState.STATE_ONE, stateFor(podcast, PlaybackState.STOPPED, track, show))
        }
    }

    @Test
    fun programmeDayLabelsCountWholeDays() {
        val strings = Languages.Language.Strings().apply { day_yesterday = "Y"; day_today = "T"; day_tomorrow = "M" }
        // Builds an Episode from JSON that starts at the given time and lasts 3,600,000 ms, one
        // hour, and formats its label with the one-letter day strings.
        fun labelAt(ms: Long) = Gson().fromJson("{\"startTimeMs\":$ms,\"endTimeMs\":${ms + 3_600_000}}", Episode::class.java).getDateTime(strings)
        // 86,400,000 ms is 24 hours, so the label must start with tomorrow's M and a comma.
        assertTrue(labelAt(System.currentTimeMillis() + 86_400_000).startsWith("M,"))
        // A year ago falls on today's day of the year, but it is not today.
        assertFalse(labelAt(Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis).startsWith("T,"))
    }

    @Test
    fun aLikedTrackIsStoredAndCanBeTakenBack() {
        val track = NowPlaying().apply { title = "Song"; artist = "Band" }
        val answers = ArrayList<Boolean>()
        // The callback is expected to get true on both the add and the remove, so its argument is
        // not the new favourite state.
        FavouritesManager.toggleFavourite(app, track) { answers.add(it) }
        assertTrue(FavouritesManager.isFavourite(track))
        // Kept in the preferences, so a restart reads it back.
        assertTrue(app.getSharedPreferences("favourites", Context.MODE_PRIVATE).getString("tracks", "")!!.contains("Song"))
        FavouritesManager.toggleFavourite(app, track) { answers.add(it) }
        assertFalse(FavouritesManager.isFavourite(track))
        assertEquals(listOf(true, true), answers)
    }
}
