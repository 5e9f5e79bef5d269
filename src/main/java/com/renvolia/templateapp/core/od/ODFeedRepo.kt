/*
 * Specialises the feature-feed repository for on-demand episodes, sorting each feature's episodes
 * newest first by publish date. After every successful load it also finds the newest episode
 * across all its feeds and publishes it as the latest podcast.
 */
package com.renvolia.templateapp.core.od

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.renvolia.templateapp.core.FeatureFeedRepo
import com.renvolia.templateapp.core.startup.Startup

import feed.FeedConfig

/**
 * The on-demand feeds of every ON_DEMAND feature, by station, and the episodes each loaded last.
 */
object ODFeedRepo : FeatureFeedRepo<ODItem, ODFeed>(Startup.FeatureType.ON_DEMAND) {
    /**
     * Undated episodes have key 0 and so come last.
     */
    override fun sortKey(item: ODItem) = item.publishDateMs

    fun getSortedODItemsForFeature(featureId: String) = getSortedItemsForFeature(featureId)

    fun startObservingSortedODForFeature(observer: Observer<List<ODItem>>, featureId: String) =
        startObservingSortedItemsForFeature(observer, featureId)

    fun stopObservingSortedODForFeature(observer: Observer<List<ODItem>>, featureId: String) =
        stopObservingSortedItemsForFeature(observer, featureId)

    // The newest episode of all the feeds (the latest-podcast hero).
    private val latestPodcast = MutableLiveData<ODItem>()

    override fun onItemsChanged() {
        // ODItem keeps Object's equals, so this check compares instances: a reload that builds new
        // items publishes again even for the same episode. When there are no items at all, the
        // value stays as it was.
        getItems().maxByOrNull { it.publishDateMs }?.takeIf { it != latestPodcast.value }?.let { latestPodcast.value = it }
    }

    fun getLatestPodcast(): ODItem? = latestPodcast.value

    /**
     * observeForever holds the observer until it is passed to stopObservingLatestPodcast.
     */
    fun startObservingLatestPodcast(observer: Observer<ODItem>) = latestPodcast.observeForever(observer)

    fun stopObservingLatestPodcast(observer: Observer<ODItem>) = latestPodcast.removeObserver(observer)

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
