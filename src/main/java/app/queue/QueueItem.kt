/*
 * One queue entry: its role, its service and its surrounding playlist.
 */
package app.queue

import media.playback.BearerService

class QueueItem(
    val type: QueueType,
    val service: BearerService?,
    val playlist: List<BearerService>
) {
    enum class QueueType {
        NOW_PLAYING, SERVICE
    }
}
