package extras

/** Extra playback settings handed to a router; none are read. */
interface PlaybackExtras<T>
