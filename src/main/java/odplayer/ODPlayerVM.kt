/*
 * Binds an episode row to the shared audio player base. It keeps the download manager so the row
 * can tell whether an episode is stored on the device.
 */
package odplayer

import audio.AudioPlayer
import com.renvolia.templateapp.core.od.ODItem
import downloads.DownloadManager
import media.playback.BearerService
import media.playback.Player
import ondemand.OnDemandAdapter

/**
 * An on-demand episode row's player: a tap plays the episode (its feed's episodes queued around it)
 * or pauses it while it plays; a downloaded episode plays from its file.
 */
class ODPlayerVM : AudioPlayer() {
    /**
     * Null until bind runs; until then isDownloaded gives false.
     */
    private var downloadManager: DownloadManager? = null

    fun bind(odItem: ODItem, postedToItems: List<ODItem>, player: Player, downloadManager: DownloadManager) {
        this.downloadManager = downloadManager
        // The advert rows of a list are no episodes.
        start(odItem, postedToItems.filter { it !is OnDemandAdapter.AdvertItem }, player)
    }

    fun onPlayClicked() = togglePlayback()

    /**
     * Only an ODItem service can be downloaded. Any other service, or a null one, gives false.
     */
    fun isDownloaded(bearerService: BearerService?) =
        (bearerService as? ODItem)?.let { downloadManager?.isDownloaded(it) } ?: false
}
