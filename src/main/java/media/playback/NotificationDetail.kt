package media.playback

/** What a playback notification shows for the playing service. */
data class NotificationDetail(
    val title: String?, val imageUrl: String?, val state: PlayerEvent.PlaybackState,
    val repeating: Boolean, val hasNext: Boolean, val hasPrevious: Boolean
)
