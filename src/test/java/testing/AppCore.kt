// Set-up shared by the tests that run the app's core on the stub server.
package testing

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import app.content.PlayerProviderResolver
import appconfig.AppConfig
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import kotlinx.coroutines.runBlocking
import media.playback.MediaRequest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import playback.StreamProvider
import player.PlaybackController
import stubserver.StubServer
import viewmodel.ViewModelFactories
import java.time.Duration

/** A resolver that finds no stream, for tests that play nothing. */
val noStreams = object : PlayerProviderResolver {
    // Each lookup answers null whatever it is given, whether a plain stream, a station or its
    // alternate, and the advert argument is ignored.
    override fun resolve(url: String?, title: String?, isLive: Boolean, advert: Startup.Advert?): MediaRequest? = null
    override fun resolveStation(station: Startup.Station, advert: Startup.Advert?): MediaRequest? = null
    override fun resolveAlternateStation(station: Startup.Station, advert: Startup.Advert?): MediaRequest? = null
}

/** The stub server's languages, styles and startup config loaded, then [beforeCore], then AppManager's core started. */
fun loadCore(beforeCore: () -> Unit = {}) {
    // StubServer must be running before the repos load, because they read its feeds.
    StubServer.start()
    // runBlocking waits for the suspend loads. && stops at the first false, so a failed load fails
    // the test without the remaining loads running.
    runBlocking { assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load()) }
    // Runs with the config loaded but before initCore, so a test can change the config the core
    // starts from.
    beforeCore()
    AppManager.initCore()
}

/**
 * AppManager started afresh as the Application starts it, on the "app" preferences and the stub server's config
 * (the area too cleared if [clearArea]); with the [player], streams come from StreamProvider and the player is started.
 */
fun startCore(player: Boolean, clearArea: Boolean = false) {
    val app: Context = ApplicationProvider.getApplicationContext()
    // clearDown comes first, so nothing from an earlier test's AppManager carries into this start.
    AppManager.clearDown()
    // Clearing the area before init makes the core start as though none had been chosen.
    if (clearArea) AppManager.areaLiveData.set(null)
    // setContext runs before init, in the order the Application uses.
    AppManager.setContext(app)
    val config = AppConfig.getInstance()
    // playerProviderResolver takes real stream lookups from StreamProvider, or noStreams so that
    // nothing can play.
    AppManager.init(config, app.packageName, config.username, config.password,
        app.getSharedPreferences("app", Context.MODE_PRIVATE), playerProviderResolver = if (player) StreamProvider else noStreams)
    // loadCore comes after init, so initCore runs on the AppManager just set up.
    loadCore()
    // The player starts last, once the core and its stations are loaded.
    if (player) PlaybackController.init(app)
}

/** The content of [stationId] loaded, as a station change loads it. */
fun loadContent(stationId: String) {
    // A list rather than a local flag, so the callback, which may run later on the looper, can
    // record its arrival from inside the lambda.
    val loaded = ArrayList<Boolean>()
    // Any answer is recorded; only its arrival matters here, not whether it reports success.
    AppManager.loadInitialContentNeeded(stationId) { loaded.add(it) }
    until { loaded.isNotEmpty() }
}

/** Runs the main looper 10 ms at a time until [condition] holds; fails after [seconds]. */
fun until(seconds: Long = 15, condition: () -> Boolean) {
    // The deadline is on the wall clock: seconds × 1000 ms, so the default of 15 gives 15 000 ms.
    val end = System.currentTimeMillis() + seconds * 1000
    // The condition is checked before any idling, so one that already holds returns at once.
    while (!condition()) {
        // Fails only between checks, once the wall clock has passed the deadline.
        assertTrue("timed out", System.currentTimeMillis() < end)
        // idleFor moves the looper's clock on by 10 ms and runs what falls due, so posted delays
        // fire. The sleep gives background threads, such as feed loads, real time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** A screen whose view models are injected, as the app's Hilt-style screens make them. */
class Host : AppCompatActivity() {
    /**
     * Every view model the screen asks for comes from ViewModelFactories, which is also handed the
     * default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)
}
