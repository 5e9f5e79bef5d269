/*
 * All three values are computed once, at construction. The now-playing entry takes them from
 * AppManager.playerInfo and every other entry from its own service, so later player changes are
 * not reflected in an existing instance.
 */
package com.renvolia.templateapp.viewmodel.adapter.playbar

import app.content.AppManager
import app.queue.QueueItem

/** One card of the play-bar carousel: a queue entry, titled by the player's info while it is the one playing. */
class PlayBarItemVM(val queueItem: QueueItem?) {
    private val playing = queueItem?.type == QueueItem.QueueType.NOW_PLAYING

    val title: String? = if (playing) AppManager.playerInfo.title else queueItem?.service?.title

    val subtitle: String? = if (playing) AppManager.playerInfo.subTitle else null

    val imageUrl: String? = if (playing) AppManager.playerInfo.image else queueItem?.service?.imageUrl
}
