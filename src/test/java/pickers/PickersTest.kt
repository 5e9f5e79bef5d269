/*
 * Robolectric tests of the station-change and onboarding picker screens, run on the stub config.
 * loadConfig loads the core, resets the start-up navigator, grants notifications and loads the
 * current or default station's content. next() launches a screen and pumps the main looper,
 * tapping a list row once it exists. It returns the first activity that screen starts, which the
 * next call can launch in turn. The analytics test restores the global topic state in finally.
 */
package pickers

import analytics.Analytics
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.activity.areas.AreasActivity
import com.renvolia.templateapp.view.activity.categories.CategoriesActivity
import com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.activity.stationchange.StationChangeActivity
import stations.DefaultStationManager
import app.content.AppManager
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import testing.loadContent
import testing.loadCore

/** The station change and the onboarding pickers as the app runs them, on the Application's AppManager and the stub config. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun loadConfig() {
        loadCore()
        startup.StartupNavigator.resetState()
        // Notifications were allowed before: the start-up's permission step carries straight on.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // There must be a current or default station id, or this fails on !!.
        loadContent(StartupFeedRepo.currentStationIdOrDefault!!)
    }

    /** Runs [screen] until it starts the next one, tapping the row at [row] of its list once it shows. */
    private fun next(screen: Intent, row: Int? = null): Intent? = ActivityScenario.launch<Activity>(screen).use { scenario ->
        var tapped = row == null
        // Ten-second deadline; after that next() gives up and returns null.
        val end = System.currentTimeMillis() + 10_000
        var next: Intent? = null
        // Each pass idles the main looper, tries the tap, then reads the next started activity. If
        // there is none yet, it sleeps 10 ms before the next pass.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The tap is retried each pass: performClick is true only once the row exists and has
            // a click handler.
            if (!tapped) scenario.onActivity { a ->
                val list = a.findViewById<RecyclerView>(R.id.recyclerStations) ?: a.findViewById(R.id.recyclerAreas)
                tapped = list?.getChildAt(row!!)?.performClick() == true
            }
            // Reading nextStartedActivity removes it from the shadow, so each started screen is
            // seen once.
            next = shadowOf(app).nextStartedActivity
            if (next == null) Thread.sleep(10)
        }
        next
    }

    @Test
    fun theStationChangeScreenSwitchesAndQueuesTheStationThenOpensHome() {
        loadConfig()
        // Station change to "gold" with the play bar flag must open Home and pass that flag on.
        val home = next(Intent(app, StationChangeActivity::class.java).putExtra("station_id", "gold").putExtra("open_play_bar", true))!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("open_play_bar", false))
        assertEquals("gold", AppManager.currentStationId)
        // The switched station also becomes the player's current service.
        assertEquals("gold", (PlaybackController.currentService as? Startup.Station)?.stationId)
    }

    @Test
    fun onboardingPickersStoreTheChoiceAndCarryOnWithTheStartUp() {
        loadConfig()
        // Row 1 of the onboarding station list picks "gold" as default and current, then opens the
        // areas screen.
        val areas = next(Intent(app, DefaultStationSelectionActivity::class.java).putExtra("on_boarding", true), 1)!!
        assertEquals("gold", DefaultStationManager.getDefaultStation()?.stationId)
        assertEquals("gold", AppManager.currentStationId)
        assertEquals(AreasActivity::class.java.name, areas.component?.className)
        // The areas intent is launched in turn; its row 1 is area "south" and leads to Home.
        val home = next(areas, 1)!!
        assertEquals("south", AppManager.areaLiveDataValue?.id)
        assertEquals(HomeActivity::class.java.name, home.component?.className)
    }

    @Test
    fun aDefaultStationChoiceCarriesOnTheOnboardingAndClosesTheSettingsScreen() {
        // Records which view callbacks the view model makes, in order.
        val calls = mutableListOf<String>()
        val vm = DefaultStationSelectionActivityVM()
        vm.setView(object : DefaultStationSelectionActivityVM.View {
            override fun bindViewModel(vm: DefaultStationSelectionActivityVM) {}
            override fun onBackPressed() { calls.add("back") }
            override fun onNavigate() { calls.add("next") }
        })
        vm.loadDefaultStation(true)
        vm.onDefaultStationChanged(true)
        vm.loadDefaultStation(false)
        vm.onDefaultStationChanged(false)
        vm.onDefaultStationChanged(true)
        // One onboarding change gives "next" and one settings change gives "back". The third
        // change adds nothing, because exactly these two entries are expected.
        assertEquals(listOf("next", "back"), calls)
    }

    @Test
    fun onboardingTopicsAreSubscribedByTheirRowAndTheButtonCarriesOnToHome() {
        loadConfig()
        // Two topic names, so categories row 1 is the second topic.
        Analytics.topicNames = listOf("News", "Sport")
        DefaultStationManager.setDefaultStation("one")
        try {
            val categories = next(Intent(app, AreasActivity::class.java).putExtra("on_boarding", true), 0)!!
            assertEquals(CategoriesActivity::class.java.name, categories.component?.className)
            ActivityScenario.launch<Activity>(categories).use { scenario ->
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { a ->
                    a.findViewById<RecyclerView>(R.id.recyclerCategories)!!.getChildAt(1).performClick()
                    a.findViewById<View>(R.id.done)!!.performClick()
                }
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Only the second topic ends up subscribed.
            assertEquals(listOf(false, true), Analytics.pushTopics().map { it.observable().get() })
            assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        } finally {
            // Analytics holds these topics globally; clearing them keeps them from leaking into
            // other tests.
            Analytics.clearPushTopics()
            Analytics.topicNames = emptyList()
        }
    }
}
