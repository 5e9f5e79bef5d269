package downloads

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.content.AppManager
import app.content.PlayerProviderResolver
import appconfig.AppConfig
import com.google.gson.Gson
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import feeds.FeedItem
import kotlinx.coroutines.runBlocking
import media.playback.MediaRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.util.concurrent.Executors

/** On-demand downloads: an episode is fetched by the download worker, listed, and deleted or cancelled. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StubServer.start()
    }

    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        AppManager.clearDown()
        AppManager.setContext(app)
        val config = AppConfig.getInstance()
        val noStreams = object : PlayerProviderResolver {
            override fun resolve(url: String?, title: String?, isLive: Boolean, advert: Startup.Advert?): MediaRequest? = null
            override fun resolveStation(station: Startup.Station, advert: Startup.Advert?): MediaRequest? = null
            override fun resolveAlternateStation(station: Startup.Station, advert: Startup.Advert?): MediaRequest? = null
        }
        AppManager.init(config, app.packageName, config.username, config.password,
            app.getSharedPreferences("app", Context.MODE_PRIVATE), playerProviderResolver = noStreams)
        runBlocking { assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load()) }
        AppManager.initCore()
        runCatching { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).setExecutor(Executors.newSingleThreadExecutor()).build()) }
    }

    private fun episode(link: String): ODItem {
        val feature = AppManager.getFeaturesByType(Startup.FeatureType.ON_DEMAND).first()
        return ODItem(feature.feeds!!.first(), feature).apply {
            rssItem = Gson().fromJson("""{"id":"$link","title":"Episode","link":"http://127.0.0.1:8765/stream/$link"}""", FeedItem::class.java)
        }
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aDownloadedEpisodeIsListedWithItsFileUntilDeleted() {
        val item = episode("ep?seconds=1")
        Downloads.start(DownloadRequest(item.downloadTitle, odItem = item), app)
        assertTrue(DownloadManager.isDownloading(item))
        until { !DownloadManager.isDownloading(item) }
        assertTrue(DownloadManager.isDownloaded(item))
        assertTrue(DownloadManager.fileFor(app, item).length() > 1000)
        assertEquals(listOf("Episode"), DownloadManager.getDownloads().map { it.title })

        DownloadManager.deleteDownload(DownloadRequest(odItem = item))
        assertFalse(DownloadManager.isDownloaded(item))
        assertEquals(emptyList<ODItem>(), DownloadManager.getDownloads())
    }

    @Test
    fun aCancelledDownloadLeavesNoFile() {
        val item = episode("endless")
        DownloadManager.start(DownloadRequest(odItem = item), app)
        val partial = java.io.File(DownloadManager.fileFor(app, item).path + ".part")
        until { partial.length() > 0 }
        DownloadManager.cancelDownload(DownloadRequest(odItem = item))
        until { !DownloadManager.isDownloading(item) }
        assertFalse(DownloadManager.isDownloaded(item))
        assertFalse(partial.exists())
    }
}
