/*
 * Keeps a single app-wide queue for the attached player and publishes it as LiveData. attach
 * stores the player, registers for its queue callbacks and builds the queue from the current
 * service. Each onItemAdded rebuilds it from the added service, and detach unregisters and drops
 * the player. getNext and getPrevious find the player's current service in the published list and
 * step one place forward or back, wrapping at the ends.
 */
package app.queue

import androidx.lifecycle.MutableLiveData
import app.content.AppManager
import app.queue.QueueItem.QueueType.NOW_PLAYING
import app.queue.QueueItem.QueueType.SERVICE
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import media.playback.BearerService
import media.playback.PlaybackQueue
import media.playback.Player
import media.playback.PlaylistObserver
import kotlin.math.abs

object QueueManager : PlaylistObserver {

    /**
     * Null until attach and again after detach; getNext and getPrevious return null while it is
     * null.
     */
    private var player: Player? = null

    /**
     * Replaced wholesale by every buildQueue call. Setting a MutableLiveData value requires the
     * main thread, so attach and onItemAdded must be called there.
     */
    private val queue = MutableLiveData<List<QueueItem>>()

    fun attach(player: Player) {
        this.player = player
        val service = player.currentService
        player.addQueueListener(this)
        buildQueue(service)
    }

    fun detach() {
        player?.removeQueueListener(this)
        player = null
    }

    override fun onSourceChanged(playbackQueue: PlaybackQueue?) {
    }

    override fun onItemAdded(item: BearerService?) {
        buildQueue(item)
    }

    /**
     * Builds entries for the playlist the service belongs to, marking the playing one NOW_PLAYING
     * and the rest SERVICE. For a station the mark follows AppManager.currentStation, not the
     * service argument. A null service yields an empty queue.
     */
    private fun buildQueue(service: BearerService?) {
        val queueList = mutableListOf<QueueItem>()
        when {
            service is Startup.Station -> {
                // Add stations to queue
                AppManager.let { appManager ->
                    appManager.currentStation.let { curr ->
                        appManager.getStations().forEach { station ->
                            // Add this station if its not the one currently playing
                            if (station != curr) {
                                queueList.add(QueueItem(SERVICE, station, listOf(station)))
                            } else {
                                queueList.add(QueueItem(NOW_PLAYING, curr, listOf(station)))
                            }
                        }
                    }
                }
            }
            service is ODItem -> {
                // Missing feature or feed ids are looked up as empty strings. A null or empty
                // result leaves queueList empty for the fallback below.
                val odItems: List<ODItem>? =
                    ODFeedRepo.getODItemsForId(
                        service.feature.id ?: "",
                        service.feed.id ?: ""
                    )
                odItems?.forEach { item ->
                    // Add this odItem if its not the one currently playing
                    if (item != service) {
                        queueList.add(QueueItem(SERVICE, item, odItems))
                    } else {
                        queueList.add(QueueItem(NOW_PLAYING, item, odItems))
                    }
                }
            }
            service is Episode -> {
                val episodes: List<Episode> =
                    ScheduleFeedRepo.getCatchupForSeries(service.seriesId ?: "")
                episodes.forEach { item ->
                    // Add this episode if its not the one currently playing
                    if (item != service) {
                        queueList.add(QueueItem(SERVICE, item, episodes))
                    } else {
                        queueList.add(QueueItem(NOW_PLAYING, item, episodes))
                    }
                }
            }
            service != null -> queueList.add(QueueItem(NOW_PLAYING, service, listOf(service)))
        }
        // This is the fallback for lookups that found nothing: the service alone becomes the
        // queue.
        if (queueList.isEmpty() && service != null) {
            queueList.add(QueueItem(NOW_PLAYING, service, listOf(service)))
        }
        queue.value = queueList
    }

    fun getNext(): QueueItem? {
        // Matches by equality against item.service and uses the first hit; no match gives null.
        player?.currentService?.let { currentItem ->
            queue.value?.let {
                it.forEachIndexed { index, item ->
                    if (currentItem == item.service) {
                        // Index 3 in a four-item queue gives (3 + 1) % 4 = 0, wrapping to the
                        // first entry. A one-item queue returns the current item itself.
                        return getQueue().value?.get(abs(index + 1) % (getQueue().value?.size ?: 0))
                            ?: null
                    }
                }
            }
        }
        return null
    }

    fun getPrevious(): QueueItem? {
        // Requires at least two entries, so a one-item queue yields null here, unlike getNext.
        if ((getQueue().value?.size ?: 0) > 1) {
            player?.currentService?.let { currentItem ->
                queue.value?.let {
                    it.forEachIndexed { index, item ->
                        if (currentItem == item.service) {
                            // Index 0 wraps to the last entry: in a four-item queue it picks index
                            // 3.
                            return getQueue().value?.get(
                                if (index - 1 < 0) {
                                    (getQueue().value?.size ?: 0) - 1
                                } else {
                                    index - 1
                                }
                            ) ?: null
                        }
                    }
                }
            }
        }
        return null
    }

    fun getQueue(): MutableLiveData<List<QueueItem>> = queue

}
