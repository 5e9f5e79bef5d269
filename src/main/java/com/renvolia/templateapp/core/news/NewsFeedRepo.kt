/*
 * Specialises the feature-feed repository for news: each RSS feed's entries become NewsItems, and
 * the shared holders, sorting and observation are passed through under news names. It also runs
 * one-off searches. A search builds a feed entry from the feature's search url, loads it once and
 * hands back the articles, keeping the entry so the article pager can find it by id.
 */
package com.renvolia.templateapp.core.news

import androidx.lifecycle.Observer

import app.util.urlEncodeUtf8

import com.renvolia.templateapp.core.FeatureFeedRepo
import com.renvolia.templateapp.core.ItemsFeed
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo

import feed.FeedConfig

import feeds.FeedItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The news feeds of every RSS feature, by station, and the articles each loaded last.
 */
object NewsFeedRepo : FeatureFeedRepo<NewsItem, ItemsFeed<FeedItem, NewsItem>>(Startup.FeatureType.RSS) {
    /**
     * Each FeedItem becomes a NewsItem that keeps the feature and feed entry it came from.
     */
    override fun newFeed(
        station: Startup.Station,
        feature: Startup.Station.Feature,
        feed: Startup.Station.Feed,
        feedConfig: FeedConfig
    ) = ItemsFeed(feedConfig, FeedItem::class.java) { NewsItem(it, feature, feed) }

    fun getNewsItemsForFeed(feedId: String) = getItemsForFeed(feedId)

    // The feed each feature's last search made, by its id: the article pager opens its results.
    private val searchFeeds = HashMap<String, Startup.Station.Feed>()

    fun getSearchFeed(feedId: String): Startup.Station.Feed? = searchFeeds[feedId]

    /** The article [itemId] of feed [feedId] as last loaded, or null. */
    fun getNewsItemForId(feedId: String?, itemId: String?): NewsItem? =
        feedId?.let { getItemsForFeed(it)?.value }?.firstOrNull { it.guid == itemId }

    fun getSortedNewsItemsForFeature(featureId: String) = getSortedItemsForFeature(featureId)

    fun startObservingSortedNewsItemsForFeature(observer: Observer<List<NewsItem>>, featureId: String) =
        startObservingSortedItemsForFeature(observer, featureId)

    fun stopObservingSortedNewsItemsForFeature(observer: Observer<List<NewsItem>>, featureId: String) =
        stopObservingSortedItemsForFeature(observer, featureId)

    /**
     * Runs the feature's search url with #QUERY# replaced by the URL-encoded [query]. The callback
     * gets the articles found, or null when the search failed or the station, feature or search url
     * is unknown; the feed made for the search is returned, null in the latter case.
     */
    fun startNewsSearch(
        stationId: String,
        featureId: String,
        query: String,
        callback: (List<NewsItem>?) -> Unit
    ): Startup.Station.Feed? {
        val station = StartupFeedRepo.getStationWithId(stationId)
        val feature = station?.getFeatureById(featureId)
        val searchUrl = feature?.searchUrl
        if (station == null || feature == null || searchUrl == null) {
            callback(null)
            return null
        }
        val feed = Startup.Station.Feed()
        // There is one id per feature, so a new search replaces the entry in searchFeeds and
        // createFeed reuses the same items holder.
        feed.id = "search-$featureId"
        searchFeeds[feed.id] = feed
        feed.title = "Search"
        // String.replace swaps every #QUERY# in the url, not just the first.
        feed.url = searchUrl.replace("#QUERY#", query.urlEncodeUtf8())
        // This cannot be null here: createFeed returns null only when the url is missing, and the
        // url was just set.
        val searchFeed = createFeed(station, feature, feed)!!
        CoroutineScope(Dispatchers.Main).launch {
            // The load runs on the main thread, so the callback also runs there. A null result
            // marks the entry failed and reaches the callback as null.
            val items = searchFeed.loadItems()
            if (items == null) feed.failed = true
            callback(items)
        }
        return feed
    }
}
