/*
 * Starts the stub server and loads the start-up config. It then takes the first app of the first
 * OTHER_APPS feature and attaches OtherAppsFragment to a bare FragmentActivity, raising it no
 * further than CREATED. Clicking the app must start an ACTION_VIEW intent for that app's Play
 * Store page.
 */
package otherapps

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.content.AppManager
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class OtherAppsTest {

    @Test
    fun aTappedAppOpensItsStorePage() {
        StubServer.start()
        // load suspends and returns whether the config loaded, so it runs under runBlocking and is
        // asserted true.
        runBlocking { assertTrue(StartupFeedRepo.load()) }
        val app = AppManager.getFeaturesByType(FeatureType.OTHER_APPS).first().apps!!.first()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OtherAppsFragment()
        // Attached without its view: the grid's cells inflate only once the app's binding mapper is in.
        activity.supportFragmentManager.beginTransaction().add(fragment, "apps")
            .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()

        fragment.onAppClicked(app)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The page URL is built from the app's packageName as the id parameter.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", started.dataString)
    }
}
