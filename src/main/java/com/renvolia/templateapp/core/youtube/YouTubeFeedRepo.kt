/*
 * Specialises the shared feature-feed repository for YOUTUBE features: it supplies how each feed
 * is built and exposes the base lookups and observers under video names.
 */
package com.renvolia.templateapp.core.youtube

import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.FeatureFeedRepo
import com.renvolia.templateapp.core.ItemsFeed
import com.renvolia.templateapp.core.startup.Startup

import feed.FeedConfig

/**
 * The video feeds of every YOUTUBE feature, by station, and the videos each loaded last.
 */
object YouTubeFeedRepo :
    FeatureFeedRepo<YouTubeItem, ItemsFeed<YouTubeItem, YouTubeItem>>(Startup.FeatureType.YOUTUBE) {
    /**
     * Every feed is an ItemsFeed of YouTubeItem whose mapping returns each parsed item unchanged.
     */
    override fun newFeed(
        station: Startup.Station,
        feature: Startup.Station.Feature,
        feed: Startup.Station.Feed,
        feedConfig: FeedConfig
    ) = ItemsFeed(feedConfig, YouTubeItem::class.java) { it }

    /**
     * Keyed by a feed id, while the three methods below are keyed by a feature id.
     */
    fun getYouTubeItemsFor(feedId: String) = getItemsForFeed(feedId)

    fun getSortedYouTubeItemsForFeature(featureId: String) = getSortedItemsForFeature(featureId)

    fun startObservingSortedYouTubeItemsForFeature(observer: Observer<List<YouTubeItem>>, featureId: String) =
        startObservingSortedItemsForFeature(observer, featureId)

    fun stopObservingSortedYouTubeItemsForFeature(observer: Observer<List<YouTubeItem>>, featureId: String) =
        stopObservingSortedItemsForFeature(observer, featureId)
}
