package com.renvolia.templateapp.core.news

import com.renvolia.templateapp.core.startup.Startup

import feeds.FeedItem

/**
 * A news article: one entry of a feed of an RSS feature.
 */
open class NewsItem(
    val item: FeedItem,
    val feature: Startup.Station.Feature,
    val feed: Startup.Station.Feed
) {
    var guid: String? = item.id
}
