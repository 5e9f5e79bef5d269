/*
 * Base for repositories that turn the startup config's features of one type into loadable feeds
 * and keep what those feeds load. init walks every station, records which feed ids belong to each
 * feature and builds one feed per entry that has a url. Each feed's results are consumed on the
 * main thread and published into a holder per feed id, and also into the feature's sorted holder
 * once someone observes it. Subclasses make the concrete feed and may choose a sort key and react
 * after each publish.
 */
package com.renvolia.templateapp.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import appcore.withDynamicParameters

import com.renvolia.framework.feed.Feed
import com.renvolia.templateapp.core.startup.Startup

import feed.FeedConfig

import http.HttpProvider
import http.HttpProviderConfig

import java.net.MalformedURLException
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.logException
import logging.logWarning

/**
 * Keeps one feed per feed entry of every [featureType] feature, by station, and the items each
 * feed loaded last, by feed id.
 */
abstract class FeatureFeedRepo<I, F : Feed<List<I>>>(private val featureType: Startup.FeatureType) {
    /**
     * Each feed is kept with its config entry so the start-up filters can read loadOnStartup and
     * deferred.
     */
    private val feedsByStationId = HashMap<String, List<Pair<Startup.Station.Feed, F>>>()
    /**
     * createFeed makes these holders on first use, and clearDown keeps them. Entries that share an
     * id share one holder, and the last load wins.
     */
    private val itemsByFeedId = HashMap<String, MutableLiveData<List<I>>>()
    /**
     * A LinkedHashSet keeps the config's feed order and drops repeated ids. For feeds A with a1
     * and a2 and B with b1, all with the default key 0, the stable sort gives a1, a2, b1.
     */
    private val feedIdsByFeatureId = HashMap<String, LinkedHashSet<String>>()
    /**
     * Holders exist only for features someone has started observing; loads of other features
     * compute no sorted list.
     */
    private val sortedByFeatureId = HashMap<String, MutableLiveData<List<I>>>()

    /** What a feature's items are sorted by, greatest first; equal keys keep the feeds' order. */
    protected open fun sortKey(item: I): Long = 0

    /** Runs after a feed has published new items. */
    protected open fun onItemsChanged() {}

    protected abstract fun newFeed(
        station: Startup.Station,
        feature: Startup.Station.Feature,
        feed: Startup.Station.Feed,
        feedConfig: FeedConfig
    ): F

    fun init(startup: Startup) {
        startup.stations?.forEach { station ->
            val stationId = station.stationId ?: return@forEach
            feedsByStationId[stationId] = station.getFeatureByType(featureType).flatMap { feature ->
                feature.feeds.orEmpty().mapNotNull { feed ->
                    val feedId = feed.id
                    // The id is recorded even for an entry without a url. Unless another entry
                    // shares its id, it has no items holder and adds nothing to the feature's
                    // list.
                    if (feature.id != null && feedId != null) feedIdsByFeatureId.getOrPut(feature.id!!) { LinkedHashSet() }.add(feedId)
                    createFeed(station, feature, feed)?.let { feed to it }
                }
            }
        }
    }

    /** Drops the feeds; the item holders stay, emptied, so their observers stay attached. */
    fun clearDown() {
        feedsByStationId.clear()
        feedIdsByFeatureId.clear()
        itemsByFeedId.values.forEach { it.value = emptyList() }
    }

    fun getFeedsForStation(stationId: String): List<F>? = feedsByStationId[stationId]?.map { it.second }

    /** The feeds loaded with the station, before its switch calls back. */
    fun getStartupFeedsForStation(stationId: String): List<F>? =
        feedsByStationId[stationId]?.filter { it.first.loadOnStartup && !it.first.deferred }?.map { it.second }

    /** The feeds loaded with the station, after its switch has called back. */
    fun getStartupDeferredFeedsForStation(stationId: String): List<F>? =
        feedsByStationId[stationId]?.filter { it.first.loadOnStartup && it.first.deferred }?.map { it.second }

    /**
     * A feed for [feed]'s url, or null when it has none. Each load marks the feed failed or
     * not, and a successful one publishes its items under the feed's id.
     */
    fun createFeed(station: Startup.Station, feature: Startup.Station.Feature, feed: Startup.Station.Feed): F? {
        val url = feed.url ?: return null
        // A url that is not well formed is loaded as it stands, without the dynamic parameters.
        val urlToLoad = try {
            URL(url).withDynamicParameters()
        } catch (e: MalformedURLException) {
            logException(e, "Could not apply dynamic url parameters")
            url
        }
        val name = "${feature.title} : ${feed.title}"
        val instance = newFeed(station, feature, feed, FeedConfig(HttpProvider(HttpProviderConfig(name, urlToLoad))))
        // Null for an entry without an id; its loads then only set failed and log.
        val items = feed.id?.let { itemsByFeedId.getOrPut(it) { MutableLiveData() } }
        val featureId = feature.id
        val results = instance.openSubscription()
        // Results are consumed on the main thread, where LiveData values may be set.
        CoroutineScope(Dispatchers.Main).launch {
            results.consumeEach { res ->
                feed.failed = res.success != true
                // A failed load keeps the items published before it.
                if (res.success == true) items?.value = res.data else logWarning("Problem loading $name")
                if (res.success == true && featureId != null) {
                    // Recomputed over all of the feature's feeds, not just this one.
                    sortedByFeatureId[featureId]?.value = getSortedItemsForFeature(featureId)
                    onItemsChanged()
                }
            }
        }
        return instance
    }

    fun getItemsForFeed(feedId: String): MutableLiveData<List<I>>? = itemsByFeedId[feedId]

    /** The items every feed loaded last. */
    fun getItems(): List<I> = itemsByFeedId.values.flatMap { it.value.orEmpty() }

    /** The items of every feed of feature [featureId], sorted by [sortKey]. */
    fun getSortedItemsForFeature(featureId: String): List<I> =
        feedIdsByFeatureId[featureId].orEmpty().flatMap { itemsByFeedId[it]?.value.orEmpty() }.sortedByDescending { sortKey(it) }

    /**
     * A new holder has no value, so the observer hears nothing until one of the feature's feeds
     * next loads successfully; until then getSortedItemsForFeature gives the current list.
     * observeForever holds the observer, so each one must be removed again with
     * stopObservingSortedItemsForFeature.
     */
    fun startObservingSortedItemsForFeature(observer: Observer<List<I>>, featureId: String) =
        sortedByFeatureId.getOrPut(featureId) { MutableLiveData() }.observeForever(observer)

    fun stopObservingSortedItemsForFeature(observer: Observer<List<I>>, featureId: String) {
        sortedByFeatureId[featureId]?.removeObserver(observer)
    }
}
