/*
 * Checks that a station with one splash advert requests it by unit id, shows the returned view and
 * dismisses after SHOW_MS, and that with no ad provider it dismisses at once. The station's
 * private adverts list is replaced by reflection and AIMAdView.ads by a lambda that records
 * requested unit ids; the finally block resets both so later tests see the station as loaded.
 * splash() builds the binding and model and returns the binding with its dismiss log.
 */
package splash

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.binding.ActivitySplashAdBinding
import app.content.AppManager
import com.google.gson.Gson
import com.renvolia.framework.adverts.view.AIMAdView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** The splash advert screen's model and binding over the ad view stand-in, on the stub config. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {

    @Test
    fun aServedSplashAdvertShowsForItsTimeAndNoAdvertDismissesAtOnce() {
        StubServer.start()
        runBlocking { assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load()) }
        // adverts is private, so it is opened by reflection and replaced with a single
        // SPLASH_SCREEN advert.
        val adverts = Startup.Station::class.java.getDeclaredField("adverts").apply { isAccessible = true }
        adverts.set(AppManager.getCurrentStation(), listOf(Gson().fromJson(
            """{"type":"SPLASH_SCREEN","source":"ADMOB","unitId":"splash-unit"}""", Startup.Advert::class.java)))
        val served = mutableListOf<String?>()
        try {
            // The lambda records each requested unit id and returns an empty View, which becomes
            // the ad container's only child.
            AIMAdView.ads = { view, config -> served.add(config.adUnitId); View(view.context) }
            val (shown, dismissed) = splash()
            assertEquals(listOf("splash-unit"), served)
            assertEquals(1, shown.adView.childCount)
            assertEquals(0, dismissed.size)
            // Advancing the clock by exactly SHOW_MS brings the single dismissal.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAdActivityVM.SHOW_MS))
            assertEquals(1, dismissed.size)

            AIMAdView.ads = null
            // With no provider, a fresh splash has already dismissed once splash() returns, with
            // no clock advance.
            assertEquals(1, splash().second.size)
        } finally {
            AIMAdView.ads = null
            adverts.set(AppManager.getCurrentStation(), null)
        }
    }

    /**
     * The assertions after this returns see the advert already requested, so the whole flow runs
     * during these calls.
     */
    private fun splash(): Pair<ActivitySplashAdBinding, List<String>> {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val binding = ActivitySplashAdBinding(null, LayoutInflater.from(app).inflate(R.layout.activity_splash_ad, null))
        val dismissed = mutableListOf<String>()
        val vm = SplashAdActivityVM()
        vm.setView(object : SplashAdActivityVM.SplashAdActivityHost {
            override fun bindViewModel(vm: SplashAdActivityVM) {
                binding.viewModel = vm
                // executePendingBindings applies the model to the views at once rather than on the
                // next frame.
                binding.executePendingBindings()
            }
            override fun dismissAd() { dismissed.add("dismissed") }
        })
        vm.setVersionInfo("1.0", 7)
        return binding to dismissed
    }
}
