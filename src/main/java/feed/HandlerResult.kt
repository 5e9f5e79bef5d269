/*
 * A mutable holder that a feed load fills in. Every field starts null, so an unset result can be
 * told from a failed one.
 */
package feed

/**
 * The outcome of one load of a feed: its parsed data, or the error that stopped it.
 */
class HandlerResult<T> {
    var success: Boolean? = null
    var data: T? = null
    var error: Throwable? = null
    /** The playback position the data is timed against, when the feed gives one. */
    var playbackPositionMs: Long? = null
}
