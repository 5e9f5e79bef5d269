/*
 * Robolectric tests of app rating. They write the launch count and first-launch time straight into
 * the rating preferences to simulate elapsed days. The first test sets thresholds of 2 days and 3
 * launches and checks that checkPrompt shows the dialog only once both are met. The second test
 * runs the real start-up to Home and sees the prompt over the next activity. It then checks that
 * logout removes the counters.
 */
package rating

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import apprate.AppRatePrompt
import com.google.gson.Gson
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM
import startup.StartupNavigator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import testing.loadCore

/** App rating: launches and days are counted from the first launch, and the prompt shows once both thresholds are met. */
@RunWith(RobolectricTestRunner::class)
class RatingManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The preference file and keys the rating code uses; the tests read and write them directly.
     */
    private val prefs = context.getSharedPreferences("contextual_rating_settings", Context.MODE_PRIVATE)
    /**
     * One day in milliseconds: 86,400,000.
     */
    private val day = 24 * 3600_000L

    @Test
    fun thePromptShowsOnceEnoughLaunchesAndDaysHavePassed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppLifecycleManager.onActivityResumed(activity)
        AppRatePrompt.init(context)
        // Thresholds of 2 days and 3 launches, with the dialog titled "Rate us".
        val rating = Gson().fromJson("""{"daysUntilPrompt":2,"usesUntilPrompt":3,"alertTitle":"Rate us"}""", Startup.Rating::class.java)
        RatingManager.setup(context, rating, "key")
        // reset clears the stored counters so earlier runs do not count.
        RatingManager.reset()

        RatingManager.recordLaunch()
        // Backdates the first launch by half a day.
        val first = System.currentTimeMillis() - day / 2
        prefs.edit().putLong("last_day_app_lanch", first).commit()
        RatingManager.recordLaunch()
        // A launch within the first day keeps the first launch's time.
        assertEquals(first, prefs.getLong("last_day_app_lanch", -1))
        // Two launches and half a day are below both thresholds, so no dialog appears.
        RatingManager.checkPrompt()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Moving the first launch to 2.5 days ago and adding a third launch meets both thresholds,
        // so the prompt shows.
        prefs.edit().putLong("last_day_app_lanch", System.currentTimeMillis() - 5 * day / 2).commit()
        RatingManager.recordLaunch()
        RatingManager.checkPrompt()
        assertEquals("Rate us", ShadowAlertDialog.getLatestAlertDialog().let { org.robolectric.Shadows.shadowOf(it).title })
    }

    @Test
    fun theStartUpCountsItsLaunchAndPromptsOverHomeAndSettingsLogoutClearsTheCounters() {
        loadCore()
        StartupNavigator.resetState()
        // Notifications were allowed before: the start-up's permission step carries straight on.
        org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The stub config asks for 5 launches over 3 days: this start-up is the fifth, 4 days after the first.
        prefs.edit().putInt("num_app_launches", 4).putLong("last_day_app_lanch", System.currentTimeMillis() - 4 * day).commit()
        val intro = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var next: String? = null
        // Each navigateOnStartup call advances one start-up step and starts a screen. The loop
        // repeats until the screen started is Home.
        while (next != HomeActivity::class.java.name) {
            StartupNavigator.navigateOnStartup(intro)
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle()
            next = org.robolectric.Shadows.shadowOf(intro).nextStartedActivity.component?.className
        }
        // No prompt appears during the start-up itself.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The prompt shows over the next activity created after the start-up.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        assertEquals("Enjoying the app?", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        SettingsFragmentVM().logout()
        // After logout the key is gone, so the -1 default comes back.
        assertEquals(-1, prefs.getInt("num_app_launches", -1))
    }
}
