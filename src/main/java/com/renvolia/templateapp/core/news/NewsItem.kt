/*
 * Wraps one parsed feed entry with the feature and feed it came from. guid starts as the entry's
 * id and is what getNewsItemForId matches on.
 */
package com.renvolia.templateapp.core.news

import com.renvolia.templateapp.core.startup.Startup

import feeds.FeedItem

import media.MediaGroupItem

/**
 * A news article: one entry of a feed of an RSS feature.
 */
open class NewsItem(
    val item: FeedItem,
    val feature: Startup.Station.Feature,
    val feed: Startup.Station.Feed
) {
    var guid: String? = item.id

    fun getMediaGroupItemForId(id: String?): MediaGroupItem? = item.media?.firstOrNull { it.id == id }
}
