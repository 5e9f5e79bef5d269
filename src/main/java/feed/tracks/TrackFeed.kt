/*
 * Types for timed track feeds. A Track carries its start and end times in ms, a TrackFeed holds
 * one load's tracks, and a TrackFeedFactory builds the Feed for a config and provider.
 */
package feed.tracks

import com.renvolia.framework.feed.Feed
import com.renvolia.templateapp.core.tracks.TrackType

import feed.FeedConfig

import http.HttpProvider

/** A track of a timed feed: it is on air from [startTimeMs] until [endTimeMs]. */
interface Track : TrackType {
    val startTimeMs: Long
    val endTimeMs: Long
}

/** The data of one load of a tracks feed. */
interface TrackFeed<TT : Track> {
    val tracks: List<TT>
}

/** Makes the feed TracksFeedHelper loads from its config and provider. */
fun interface TrackFeedFactory<TR : TrackFeed<TT>, TT : Track> {
    fun create(feedConfig: FeedConfig, provider: HttpProvider): Feed<TR>
}
