/*
 * Downloads on-demand episodes and keeps track of them. start enqueues a WorkManager job, unique
 * per episode key, that writes to a .part file. An observer renames that file into place when the
 * job succeeds and stores a JSON record of feature, feed and entry in private preferences under
 * the same key. getDownloads rebuilds ODItems from those records against the current features, and
 * the downloads LiveData is republished after each completion or deletion. The in-memory
 * downloading set covers only jobs started in this process.
 */
package downloads

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.content.AppManager
import com.ad.core.podcast.internal.DownloadWorker
import com.google.gson.Gson
import com.renvolia.templateapp.core.od.ODItem
import feeds.FeedItem
import java.io.File

/** A request to download an on-demand episode, under the title shown for it. */
class DownloadRequest(val title: String? = null, val odItem: ODItem)

/**
 * Lets callers name the object Downloads.
 */
typealias Downloads = DownloadManager

/**
 * The on-demand downloads: DownloadWorker (WorkManager) fetches each episode into the app's files, and the
 * finished ones are listed (with their feature, feed and entry) for the downloads page and played from the file.
 */
object DownloadManager {
    private const val PREFS = "od_downloads"

    /**
     * Holds only what getDownloads needs to rebuild an ODItem, and is serialised with Gson.
     */
    private class Record(val featureId: String, val feedId: String, val item: FeedItem)

    private val gson = Gson()
    /**
     * Keys of jobs started in this process that have not finished. The set is not persisted, so
     * after a restart isDownloading is false for a job still running.
     */
    private val downloading = mutableSetOf<String>()

    /** The finished downloads as the downloads page lists them, set again when one finishes or is deleted. */
    val downloads = MutableLiveData<List<ODItem>>()

    private val context get() = AppManager.context

    /**
     * Uses the guid first, then the RSS entry's link. The same key names the unique work, the
     * preferences record and, through its hashCode, the file.
     */
    private fun key(item: ODItem) = item.guid ?: item.rssItem?.link ?: ""

    /** Where the episode's download is kept. */
    fun fileFor(context: Context, item: ODItem) = File(File(context.filesDir, "downloads"), "${key(item).hashCode()}.audio")

    fun start(request: DownloadRequest, context: Context) {
        val item = request.odItem
        // Without a link there is nothing to fetch, so nothing is enqueued or marked.
        val url = item.rssItem?.link ?: return
        val key = key(item)
        // The target is filesDir/downloads/<key hashCode>.audio, and isDownloaded only checks that
        // this file exists.
        val file = fileFor(context, item)
        file.parentFile?.mkdirs()
        // The worker writes to a separate .part file, so a half-done download never passes the
        // exists check behind isDownloaded.
        val partial = File(file.path + ".part")
        val work = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(Data.Builder().putString("from", url).putString("to", partial.path).build()).build()
        val workManager = WorkManager.getInstance(context)
        // Marked before enqueueing, so isDownloading is true at once.
        downloading += key
        // KEEP leaves an unfinished job with the same key running instead of starting another.
        workManager.enqueueUniqueWork(key, ExistingWorkPolicy.KEEP, work)
        val info = workManager.getWorkInfoByIdLiveData(work.id)
        // observeForever needs no lifecycle and must be called on the main thread. The observer
        // removes itself once the job ends.
        info.observeForever(object : androidx.lifecycle.Observer<WorkInfo?> {
            override fun onChanged(value: WorkInfo?) {
                // Running and queued states are ignored; only SUCCEEDED, FAILED or CANCELLED go
                // on.
                if (value == null || !value.state.isFinished) return
                info.removeObserver(this)
                downloading -= key
                // The record is written only after the rename succeeds. A failed or cancelled job,
                // or a failed rename, deletes the partial file instead.
                if (value.state == WorkInfo.State.SUCCEEDED && partial.renameTo(file)) {
                    // rssItem was non-null when start began, since start returned early without
                    // its link.
                    val record = gson.toJson(Record(item.feature.id, item.feed.id, item.rssItem!!))
                    prefs(context).edit().putString(key, record).apply()
                    downloads.value = getDownloads()
                } else partial.delete()
            }
        })
    }

    /**
     * Holds one JSON record per finished download, keyed by the episode key.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * False when AppManager has no context.
     */
    fun isDownloaded(item: ODItem) = context?.let { fileFor(it, item).exists() } ?: false

    fun isDownloading(item: ODItem) = key(item) in downloading

    /**
     * A cancelled job finishes as CANCELLED, so the observer in start deletes its partial file and
     * clears its key.
     */
    fun cancelDownload(downloadState: DownloadRequest) {
        context?.let { WorkManager.getInstance(it).cancelUniqueWork(key(downloadState.odItem)) }
    }

    fun deleteDownload(downloadState: DownloadRequest) {
        val context = context ?: return
        // Removes both the file and its record, then republishes the list so the downloads page
        // drops the entry.
        fileFor(context, downloadState.odItem).delete()
        prefs(context).edit().remove(key(downloadState.odItem)).apply()
        downloads.value = getDownloads()
    }

    /** The finished downloads whose feature the current config still has. */
    fun getDownloads(): List<ODItem> = context?.let { prefs(it).all.values }.orEmpty().mapNotNull { json ->
        val record = gson.fromJson(json as String, Record::class.java)
        // A record is skipped when the current config no longer has its feature, or the feature no
        // longer lists its feed; its file and record are left in place.
        val feature = AppManager.getFeatureById(record.featureId) ?: return@mapNotNull null
        val feed = feature.feeds?.firstOrNull { it.id == record.feedId } ?: return@mapNotNull null
        // The ODItem gets its entry from the stored record, not from a fresh feed load.
        ODItem(feed, feature).apply { rssItem = record.item }
    }
}
