/*
 * Checks that Home offers a Debug button only when the app is marked debuggable, and that the
 * button opens the debug panel, whose stream test starts playing. Home is launched twice in one
 * test, first without and then with the debuggable flag, because the control is decided when the
 * screen starts. AppManager is cleared after each test because the core is started in the test
 * itself.
 */
package debug

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import com.renvolia.templateapp.view.activity.home.HomeActivity
import debug.dialog.DebugDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import testing.loadContent
import testing.startCore

/** The screens' debug control: absent in a non-debuggable build; in a debuggable one Home shows it and it opens the debug panel. */
@RunWith(RobolectricTestRunner::class)
class DebugControlTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * findViewsWithText matches text case-insensitively and by containment, so only shown Buttons
     * are kept to tell the control apart from other matching views.
     */
    private fun shown(activity: Activity, text: String) = ArrayList<View>()
        .also { activity.window.decorView.rootView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        .filter { it is Button && it.isShown }

    @After
    fun clearUp() = AppManager.clearDown()

    @Test
    fun homeShowsTheControlOnlyInADebuggableBuildAndItOpensThePanelWithItsStreamTest() {
        // Core content is loaded for station "one" without a player, so Home has data to show.
        startCore(player = false)
        loadContent("one")
        ActivityScenario.launch(HomeActivity::class.java).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { assertTrue(shown(it, "Debug").isEmpty()) }
        }
        // The flag is set on the shared application info, so only screens launched afterwards see
        // a debuggable build.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        ActivityScenario.launch(HomeActivity::class.java).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { shown(it, "Debug").single().performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity {
                // The panel is found by its "debug" tag; the cast fails the test if another
                // fragment holds that tag.
                val panel = it.supportFragmentManager.findFragmentByTag("debug") as DebugDialog
                assertTrue(panel.requireDialog().isShowing)
                // The panel's stream test starts with the first station.
                ArrayList<View>().also { list -> panel.requireView().findViewsWithText(list, "Stream test", View.FIND_VIEWS_WITH_TEXT) }
                    .single().performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            // The stream test made the first station the current service.
            assertEquals(AppManager.getStations().first(), PlaybackController.currentService)
        }
    }
}
