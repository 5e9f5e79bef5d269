/*
 * A page calls onDownloadRequest to hand an episode's download request to its implementer.
 */
package download

import downloads.DownloadRequest

/** A page's request to download an episode. */
interface DownloadListener {
    fun onDownloadRequest(downloadRequest: DownloadRequest)
}
