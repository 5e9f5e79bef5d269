/*
 * Maps a bearer service plus the player's state and queue flags to the detail a media notification
 * is built from.
 */
package bk

import media.playback.BearerService
import media.playback.NotificationDetail
import media.playback.PlayerEvent

/** Builds the notification detail of a playing service; none without a service. */
class NotificationBuilder {
    /**
     * The title and image come from the service; state, repeat and next/previous flags come
     * straight from the caller.
     */
    fun build(service: BearerService?, state: PlayerEvent.PlaybackState, repeating: Boolean, hasNext: Boolean,
              hasPrevious: Boolean, ongoing: Boolean, channel: String): NotificationDetail? =
        service?.let { NotificationDetail(it.title, it.imageUrl, state, repeating, hasNext, hasPrevious) }
}
