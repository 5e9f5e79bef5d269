/*
 * Checks the schedule feature on the core started with a player: the day-range tabs and their
 * positions, a day's programmes, a programme's catch-up list, and playback from a catch-up row.
 * start waits until today's episodes exist, so every test can index into them by position.
 * Playback is observed through the PlaybackController singleton, and each test that plays stops it
 * so the next starts idle.
 */
package schedule

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.renvolia.templateapp.view.activity.schedule.ScheduleActivity
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleCatchupListItemVM
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM
import media.playback.MediaRequest
import media.playback.PlayerEvent.PlaybackState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import player.PlaybackController
import viewmodel.ViewModelFactories
import java.util.Calendar
import testing.Host
import testing.find
import testing.startCore
import testing.until

/** The schedule below its screens: day tabs from the requested day, a day's programmes, a programme's catch-up. */
@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * Days are keyed by day of year, the value the repo and ScheduleDayRange take.
     */
    private val today = Calendar.getInstance()[Calendar.DAY_OF_YEAR]

    @Before
    fun start() {
        startCore(player = true)
        Robolectric.buildActivity(Host::class.java).setup()
        AppManager.loadInitialContentNeeded(AppManager.getCurrentStation()!!.stationId!!)
        // until polls; every test below indexes into today's episodes.
        until { ScheduleFeedRepo.getEpisodesForDay(today).isNotEmpty() }
    }

    /**
     * Day of year offset from today; with today at day 100, dayFrom(-3) is 97, and Calendar.add
     * rolls into the adjacent year at the year's edges.
     */
    private fun dayFrom(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }[Calendar.DAY_OF_YEAR]

    @Test
    fun theScheduleScreenOpensAProgrammeWithItsCatchupAndACatchupRowPlays() {
        // The position of the drivetime programme in today's list, passed as start_idx so the
        // screen opens on it.
        val index = ScheduleFeedRepo.getEpisodesForDay(today).indexOfFirst { it.seriesId == "one-drivetime" }
        val intent = Intent(app, ScheduleActivity::class.java).putExtra("day_of_the_year", today).putExtra("start_idx", index)
        ActivityScenario.launch<ScheduleActivity>(intent).use { screen ->
            var rows: List<View> = emptyList()
            // Rows are gathered from every visible catch-up list in the window, and the wait ends
            // once any of them has children.
            until {
                screen.onActivity { a ->
                    rows = find(a.window.decorView, CatchupItemRecyclerView::class.java).filter { it.isShown }
                        .flatMap { l -> (0 until l.childCount).map { l.getChildAt(it) } }
                }
                rows.isNotEmpty()
            }
            screen.onActivity { a ->
                assertTrue(find(a.window.decorView, TextView::class.java).any { it.isShown && it.text == "Drivetime" })
                // Clicking the first row should start the newest catch-up episode other than the
                // programme's own airing.
                rows[0].performClick()
            }
            // The programme's own airing is left out of its catch-up list (after 19:00 it has aired today).
            val shown = ScheduleFeedRepo.getEpisodesForDay(today)[index]
            // The expected episode is the latest by start time once today's airing is excluded;
            // startTimeMs!! throws if any episode has no start time.
            val newest = ScheduleFeedRepo.getCatchupForSeries("one-drivetime").filter { it != shown }.maxByOrNull { it.startTimeMs!! }!!
            until { PlaybackController.currentService == newest }
            PlaybackController.stop()
        }
    }

    @Test
    fun theDayTabsRunFromTheRequestedDayAndADayListsItsProgrammes() {
        // With no day given the range is seven days from today, and a future day keeps it at its
        // offset; three days back needs the fourteen-day range at position 4, so that range begins
        // seven days before today and the seven-day one returns -1 for it.
        assertEquals(ScheduleDayRange.SEVEN_DAY, ScheduleDayRange.from(null))
        assertEquals(today, ScheduleDayRange.SEVEN_DAY.dayOfYear(0))
        assertEquals(ScheduleDayRange.SEVEN_DAY, ScheduleDayRange.from(dayFrom(2)))
        assertEquals(2, ScheduleDayRange.SEVEN_DAY.positionOf(dayFrom(2)))
        assertEquals("a past day needs the fortnight", ScheduleDayRange.FOURTEEN_DAY, ScheduleDayRange.from(dayFrom(-3)))
        assertEquals(4, ScheduleDayRange.FOURTEEN_DAY.positionOf(dayFrom(-3)))
        assertEquals(-1, ScheduleDayRange.SEVEN_DAY.positionOf(dayFrom(-3)))

        // setup with a null second argument loads a single day, whose first two episodes come in
        // airing order.
        val day = ScheduleDayFragmentVM().apply { setup(dayFrom(-3), null) }
        assertEquals(listOf("Overnight", "The Breakfast Show"), day.episodes!!.take(2).map { it.episodeTitle })
        assertTrue(day.episodes!!.all { it.dayOfTheYear == dayFrom(-3) })
    }

    @Test
    fun aProgrammeShowsItsSeriesCatchupNewestFirstAndACatchupEpisodePlays() {
        val episodes = ScheduleFeedRepo.getEpisodesForDay(today)
        val index = episodes.indexOfFirst { it.seriesId == "one-mornings" }
        // injectMembers supplies the view model's dependencies before loadEpisode reads today's
        // episode at that position.
        val detail = ViewModelFactories.injectMembers(ScheduleDetailFragmentVM()).apply { loadEpisode(today, index) }
        assertEquals("Mornings", detail.getEpisodeTitle())
        val catchup = detail.catchupEpisodes!!
        assertEquals(7, catchup.size)
        assertEquals(catchup.sortedByDescending { it.startTimeMs }, catchup)
        assertTrue(catchup.all { it.seriesId == "one-mornings" && it.isInPast() && it.catchupUrl != null })

        // The click sets the player's current bearer to the row's catch-up URL at once, while
        // reaching PLAYING is awaited.
        ScheduleCatchupListItemVM().apply { setup(catchup[0], catchup, AppManager.getFeaturesByType(Startup.FeatureType.SCHEDULE).first()) }.onClick()
        assertEquals(catchup[0].catchupUrl, (PlaybackController.currentBearer as MediaRequest).mediaUrl)
        until { PlaybackController.playbackState == PlaybackState.PLAYING }
        PlaybackController.stop()
    }
}
