package com.renvolia.templateapp.core.od

import com.renvolia.templateapp.core.ItemsFeed
import com.renvolia.templateapp.core.startup.Startup

import feed.FeedConfig

import feeds.FeedItem

/**
 * One feed of an on-demand feature: a JSON array of entries, each made an [ODItem].
 */
class ODFeed(
    val station: Startup.Station,
    val feature: Startup.Station.Feature,
    val feed: Startup.Station.Feed,
    feedConfig: FeedConfig
) : ItemsFeed<FeedItem, ODItem>(
    feedConfig,
    FeedItem::class.java,
    { entry -> ODItem(feed, feature).apply { rssItem = entry } }
)
