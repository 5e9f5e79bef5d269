/*
 * Robolectric tests of the start-up's login step, with a login set as required. Each test's setup
 * loads the core config and resets the navigator. It grants the notification permission so that
 * step passes, clears any login, and forces the config's login to required. loginScreen runs
 * navigateOnStartup from a bare launch activity and checks how it hands over. It then builds the
 * LoginActivity from the started intent. Each test sets SignInProvider.answer before calling
 * loginScreen, which picks the sign-in outcome, and then checks where the start-up goes.
 */
package login

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.login2.LoginActivity
import auth.SignInProvider
import com.google.gson.Gson
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import startup.StartupNavigator
import testing.loadCore

/** The start-up's login step with a login in the stub server's config: the login screen and its sign-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun loginInTheConfig() {
        loadCore()
        // Clears the navigator's progress so an earlier test's start-up cannot decide which step
        // comes next here.
        StartupNavigator.resetState()
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        LoginManager.clear()
        // Overwrites the private login field by reflection with {"required":true}, whatever the
        // stub config holds, so the login step is always taken. loadCore must run first because
        // startup is read with !!.
        StartupFeedRepo.startup!!.javaClass.getDeclaredField("login").apply { isAccessible = true }
            .set(StartupFeedRepo.startup, Gson().fromJson("""{"required":true}""", Startup.Login::class.java))
    }

    /** The login screen the start-up opens, in a task of its own, from the launch screen that closes its task. */
    private fun loginScreen(): LoginActivity {
        val intro = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        StartupNavigator.navigateOnStartup(intro)
        assertTrue(intro.isFinishing)
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The new-task flag is needed because the launch activity has already finished, as
        // asserted above.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // Idling the main looper runs the sign-in work posted when the screen was set up, so the
        // tests see its outcome.
        return Robolectric.buildActivity(LoginActivity::class.java, login).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun onTheOnboardingACompletedSignInCarriesTheStartUpOnAndUnlocksFeaturesThatNeedALogin() {
        // The answer has to be set before loginScreen(), because the sign-in runs while that
        // screen is being set up.
        SignInProvider.answer = true
        val login = loginScreen()
        assertTrue(LoginManager.isLoggedIn())
        assertEquals(DefaultStationSelectionActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(login.isFinishing)
        val feature = Gson().fromJson("""{"id":"members","requiresLogin":true}""", Startup.Station.Feature::class.java)
        // A feature marked requiresLogin is no longer locked once LoginManager reports a login.
        assertFalse(feature.shouldLockForLoginState(LoginManager.isLoggedIn()))
    }

    @Test
    fun aRefusedSignInLeavesTheLoginScreenUpWithItsPromptAndVersion() {
        SignInProvider.answer = false
        val login = loginScreen()
        assertFalse(LoginManager.isLoggedIn())
        assertFalse(login.isFinishing)
        // Null means the refused sign-in started no next screen.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(login.findViewById<View>(R.id.loginPrompt)!!.isShown)
        assertTrue(login.findViewById<TextView>(R.id.loginVersion)!!.text.startsWith("v "))
    }
}
