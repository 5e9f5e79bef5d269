/*
 * Tests the on-demand download lifecycle. An episode item is built from the first ON_DEMAND
 * feature and started. The test polls with until while the worker runs, then checks
 * DownloadManager's status, file and list queries. One test lets the download finish and then
 * deletes it. The other cancels mid-stream and checks that no partial file is left.
 */
package downloads

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import com.google.gson.Gson
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import feeds.FeedItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.startCore
import testing.until

/** On-demand downloads: an episode is fetched by the download worker, listed, and deleted or cancelled. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        startCore(player = false)
    }

    /**
     * Builds an ODItem on the first feed of the first ON_DEMAND feature; its rssItem is parsed
     * from JSON whose id and stream link both carry the given path, so each test's episode is told
     * apart by that path.
     */
    private fun episode(link: String): ODItem {
        val feature = AppManager.getFeaturesByType(Startup.FeatureType.ON_DEMAND).first()
        return ODItem(feature.feeds!!.first(), feature).apply {
            rssItem = Gson().fromJson("""{"id":"$link","title":"Episode","link":"http://127.0.0.1:8765/stream/$link"}""", FeedItem::class.java)
        }
    }

    @Test
    fun aDownloadedEpisodeIsListedWithItsFileUntilDeleted() {
        val item = episode("ep?seconds=1")
        Downloads.start(DownloadRequest(item.downloadTitle, odItem = item), app)
        // Starting is expected to mark the item as downloading at once, before the worker has
        // fetched anything.
        assertTrue(DownloadManager.isDownloading(item))
        until { !DownloadManager.isDownloading(item) }
        assertTrue(DownloadManager.isDownloaded(item))
        // The stored file must hold more than 1000 bytes, so an empty file fails the check.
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
        // The partial file is the final path plus a .part suffix; waiting until it has data makes
        // the cancel land mid-download.
        val partial = java.io.File(DownloadManager.fileFor(app, item).path + ".part")
        until { partial.length() > 0 }
        DownloadManager.cancelDownload(DownloadRequest(odItem = item))
        until { !DownloadManager.isDownloading(item) }
        assertFalse(DownloadManager.isDownloaded(item))
        assertFalse(partial.exists())
    }
}
