package media.playback

/** True while the player plays or buffers. */
fun PlayerEvent.PlaybackState?.isActive(): Boolean =
    this == PlayerEvent.PlaybackState.PLAYING || this == PlayerEvent.PlaybackState.BUFFERING
