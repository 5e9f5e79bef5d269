/*
 * Drives StartupNavigator one step at a time on a plain AppCompatActivity and checks which screen,
 * request or dialog each step produces. loadConfig loads the config through loadCore, resets the
 * navigator and grants notifications. next() then runs one step, drains the main looper and takes
 * the intent that step started. To force a branch, tests overwrite fields of the loaded
 * StartupFeedRepo.startup (cmp, adverts, privacyConsentRequired, appLive) by reflection, so they
 * depend on those field names. StartupNavigator, AppManager, Analytics and AdMobAdvertising are
 * objects whose state outlives a single test, so every test relies on loadConfig having run first.
 */
package startup

import analytics.Analytics
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import com.google.gson.Gson
import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyActivity
import com.renvolia.templateapp.core.startup.Startup
import cmp.CmpManager
import com.renvolia.framework.adverts.google.admob.AdMobAdvertising
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.content.AppManager
import appcore.ScopeHolder
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.areas.AreasActivity
import com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity
import com.renvolia.templateapp.view.activity.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import player.PlaybackController
import testing.loadCore

/** The start-up's steps after the config has loaded, on the Application's AppManager and the stub server's config. */
@RunWith(RobolectricTestRunner::class)
class StartupNavigatorTest {
    /**
     * The Application Robolectric creates; its shadow grants or denies permissions for every
     * activity in the test.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Reassigned when a test needs a fresh activity, after one has finished or has been used to
     * ask for a permission; next() always navigates from the current one.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun loadConfig() {
        // StubServer starts and the languages, styles and startup config load before
        // AppManager.initCore, so StartupFeedRepo.startup is non-null for the reflection in the
        // tests.
        loadCore()
        // StartupNavigator keeps its progress between navigateOnStartup calls, so each test starts
        // it again here, after the config has loaded.
        StartupNavigator.resetState()
        // Notifications were allowed before: the start-up's permission step carries straight on.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // setup takes the activity through create, start and resume, so it can start activities
        // and ask for permissions as a shown screen would.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * navigateOnStartup may post its work, so the looper is idled before reading.
     * nextStartedActivity removes the intent it returns, so each call sees only what this step
     * started, or null when it started nothing.
     */
    private fun next(): Intent? {
        StartupNavigator.navigateOnStartup(activity)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theOnboardingAsksForTheDefaultStationThenTheAreaThenOpensHomeOnTheQueuedStation() {
        // With notifications granted and no consent or privacy policy required, the first step is
        // the default-station choice, marked as onboarding by the on_boarding extra.
        val default = next()!!
        assertEquals(DefaultStationSelectionActivity::class.java.name, default.component?.className)
        assertTrue(default.getBooleanExtra("on_boarding", false))
        // The second call finds the default step done and asks for the area.
        assertEquals(AreasActivity::class.java.name, next()?.component?.className)
        // The third call opens Home.
        val home = next()!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // The AND is non-zero exactly when FLAG_ACTIVITY_CLEAR_TASK is set, whatever other flags
        // come with it. That flag makes Home replace the start-up screens in the task instead of
        // stacking on them.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Opening Home also leaves AppManager's current station as PlaybackController's current
        // service.
        assertEquals(AppManager.getCurrentStation(), PlaybackController.currentService)
        assertTrue(StartupNavigator.isHomeLaunched())
    }

    @Test
    fun theMessagingServiceMakesTheStartUpAskForNotificationsOnceAndRefusingOrAllowingCarriesOn() {
        // The same sequence runs twice, refusing and then allowing, to show that both answers lead
        // to the same screens.
        for (allowed in listOf(false, true)) {
            // Denied now, so the permission step has to ask instead of carrying on as it does
            // after loadConfig.
            shadowOf(app).denyPermissions(POST_NOTIFICATIONS)
            StartupNavigator.resetState()
            // Both calls run on every pass, so the second pass starts from the same unasked state
            // as the first.
            StartupNavigator.setPermissionsChecked(false)
            // A fresh activity on each pass, so lastRequestedPermission and the started intents
            // belong to this pass only.
            activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // Robolectric records the request as a started intent with ACTION_REQUEST_PERMISSIONS,
            // so next() sees the request as this step's result.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next()?.action)
            val asked = shadowOf(activity).lastRequestedPermission
            assertArrayEquals(arrayOf(POST_NOTIFICATIONS), asked.requestedPermissions)
            // Granting on the application too, so a later permission check agrees with the answer
            // delivered below.
            if (allowed) shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
            val answer = if (allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // Delivers the answer by hand, with the request's own code, as the system would after
            // its dialog.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(answer))
            // The step that follows the answer may be posted, so the looper is drained before the
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idle()
            // Read directly rather than through next(), which would run yet another step; either
            // answer leads on to the default-station choice.
            assertEquals(DefaultStationSelectionActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
            // Asked once: the next step does not ask again.
            shadowOf(activity).clearNextStartedActivities()
            // clearNextStartedActivities drops anything still queued, so next() returns only what
            // this new step starts: the area screen, with no second permission request.
            assertEquals(AreasActivity::class.java.name, next()?.component?.className)
        }
    }

    @Test
    fun aRequiredConsentResumesTheStartUpWhenGivenAndClosesTheAppWhenRefused() {
        // A DIDOMI consent manager is put into the loaded config by reflection; the default config
        // goes straight to onboarding, as the first test shows. Gson fills only the fields named
        // in the JSON.
        StartupFeedRepo.startup!!.javaClass.getDeclaredField("cmp").apply { isAccessible = true }
            .set(StartupFeedRepo.startup, Gson().fromJson("{\"type\":\"DIDOMI\"}", Startup.CMP::class.java))
        // An AdMob MPU advert in the config, so the test can see whether the consent answer
        // decides if AdMob starts.
        StartupFeedRepo.startup!!.javaClass.getDeclaredField("adverts").apply { isAccessible = true }
            .set(StartupFeedRepo.startup, listOf(Gson().fromJson("{\"type\":\"MPU\",\"source\":\"ADMOB\"}", Startup.Advert::class.java)))
        // The consent step's answer comes from CmpManager.answer; false is a refusal.
        CmpManager.answer = false
        // A refusal starts no screen, finishes the activity and leaves AdMob unloaded.
        assertEquals(null, next())
        assertTrue(activity.isFinishing)
        assertFalse(AdMobAdvertising.loaded)
        // Consent is given this time, on a fresh activity, because the old one is finishing.
        CmpManager.answer = true
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // After consent the start-up moves on to the default-station choice, and Analytics records
        // the consent step as completed.
        assertEquals(DefaultStationSelectionActivity::class.java.name, next()?.component?.className)
        assertTrue(Analytics.cmpCompleted)
        // AdMob starts once consent is given.
        assertTrue(AdMobAdvertising.loaded)
    }

    @Test
    fun aRequiredPrivacyPolicyOpensItsScreenAndAgreeingCarriesOn() {
        // privacyConsentRequired set to true puts the privacy policy step ahead of onboarding.
        StartupFeedRepo.startup!!.javaClass.getDeclaredField("privacyConsentRequired").apply { isAccessible = true }
            .set(StartupFeedRepo.startup, true)
        assertEquals(PrivacyPolicyActivity::class.java.name, next()?.component?.className)
        // Agreeing is stored in AppManager, so the next step passes the privacy check and goes on.
        AppManager.setAgreedPrivacyPolicy()
        assertEquals(DefaultStationSelectionActivity::class.java.name, next()?.component?.className)
    }

    @Test
    fun whenTheAppIsNotLiveOkClearsTheStoredPreferencesAndClosesTheApp() {
        // With appLive false the start-up shows an unavailable dialog instead of running any step.
        StartupFeedRepo.startup!!.javaClass.getDeclaredField("appLive").apply { isAccessible = true }.set(StartupFeedRepo.startup, false)
        // A value in the app's preferences, so the test can show that OK wipes them; commit writes
        // synchronously, so the value is stored before the dialog appears.
        ScopeHolder.prefs()!!.preferences().edit().putString("kept", "x").commit()
        // Called without next(): the dialog is already showing without idling the looper, and no
        // intent is expected.
        StartupNavigator.navigateOnStartup(activity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is the language feed's aim_unavailable string.
        assertEquals(LanguagesFeedRepo.getStrings().aim_unavailable, dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // Not cancelable, so back or an outside tap cannot dismiss it; OK is the only way out.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Every key is gone afterwards, not only the ones the start-up writes.
        assertTrue(ScopeHolder.prefs()!!.preferences().all.isEmpty())
        assertTrue(activity.isFinishing)
        // No screen was started, before or after OK.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
