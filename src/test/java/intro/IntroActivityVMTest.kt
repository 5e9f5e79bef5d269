/*
 * Runs the launch screen's view-model end to end against the stub server, which a class-level hook
 * starts once for all tests. A shared helper initializes the view-model with a recording host and
 * polls the main looper until it navigates home. It then checks the version label and the loading
 * flag, and the tests go on to check the loaded station and the view-model factories.
 */
package intro

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.content.AppManager
import appconfig.AppConfig
import cast.CastHelper
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.home.hero.video1.Video1VM
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import theme.ThemeProvider
import viewmodel.ViewModelFactories

/** The launch screen's work, on the Application's AppManager and the stub server's config. */
@RunWith(RobolectricTestRunner::class)
class IntroActivityVMTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StubServer.start()
    }

    private fun start(): List<String> {
        val calls = mutableListOf<String>()
        val vm = IntroActivityVM()
        vm.setView(object : IntroActivityVM.IntroActivityHost {
            override fun navigateToHome() { calls.add("home") }
            // Records the check and calls back at once, so start-up goes on without waiting.
            override fun checkForUpdate(callback: () -> Unit) { calls.add("update"); callback() }
        })
        // Version name 1.0 and code 7 combine into the label "1.0 (7)" asserted below.
        vm.initialize(AppConfig.getInstance(), ThemeProvider, CastHelper, "1.0", 7, null)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper and sleeping 10 ms between checks so
        // background loading can post its results back.
        while (!calls.contains("home") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("1.0 (7)", vm.versionName)
        assertEquals(false, vm.loading.value)
        return calls
    }

    @Test
    fun startLoadsTheConfigAndGoesHomeAfterTheUpdateCheck() {
        // The update check must come first and navigation home after it, each exactly once.
        assertEquals(listOf("update", "home"), start())
        assertNotNull(AppManager.currentStation)
        assertTrue(AppManager.getCurrentStationFeatures().isNotEmpty())
    }

    @Test
    fun viewModelsGetTheirStringsAndStyleWhenCreated() {
        // Runs the launch first so the config, strings and style are loaded before any view-model
        // is created.
        start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A fresh ViewModelStore means both view-models are created here by the wrapped factory
        // rather than reused.
        val provider = ViewModelProvider(ViewModelStore(),
            ViewModelFactories.create(activity, activity.defaultViewModelProviderFactory))
        // assertSame: the factory must hand the view-models the very same strings and style
        // objects that LanguagesFeedRepo and AppManager hold.
        assertSame(LanguagesFeedRepo.getStrings(), provider[Video1VM::class.java].strings)
        assertSame(AppManager.style, provider[YouTubeDetailPagerFragmentVM::class.java].style)
    }
}
