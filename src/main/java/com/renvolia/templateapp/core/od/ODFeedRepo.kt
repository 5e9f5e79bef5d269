package com.renvolia.templateapp.core.od

import com.renvolia.templateapp.core.FeatureFeedRepo
import com.renvolia.templateapp.core.startup.Startup

import feed.FeedConfig

/**
 * The on-demand feeds of every ON_DEMAND feature, by station, and the episodes each loaded last.
 */
object ODFeedRepo : FeatureFeedRepo<ODItem, ODFeed>(Startup.FeatureType.ON_DEMAND) {
    override fun newFeed(
        station: Startup.Station,
        feature: Startup.Station.Feature,
        feed: Startup.Station.Feed,
        feedConfig: FeedConfig
    ) = ODFeed(station, feature, feed, feedConfig)

    /** Every episode the feeds loaded last. */
    fun getODItems(): List<ODItem>? = getItems()

    /** The episodes [feedId] (of feature [featureId]) loaded last. */
    fun getODItemsForId(featureId: String, feedId: String): List<ODItem>? = getItemsForFeed(feedId)?.value
}
