/*
 * Keeps one SocialFeed for each social feature of each startup station and publishes each
 * feature's latest items through a LiveData holder keyed by feature id. init selects a station's
 * SOCIAL features, creates each feature's holder and then its feed, whose coroutine sets the
 * feature's failed flag and writes successful results into that holder. Callers observe, read or
 * fetch a holder by feature id, and before init no holder exists. clearDown stops the feeds and
 * empties the lists and item values but keeps every map entry.
 */
package com.renvolia.templateapp.core.social

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

import appcore.withDynamicParameters

import com.renvolia.templateapp.core.startup.Startup

import feed.FeedConfig

import http.HttpProvider
import http.HttpProviderConfig

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.log
import logging.logError
import logging.logException
import logging.logInfo
import logging.logWarning


object SocialFeedRepo {

    private val featuresByStationId = HashMap<String, MutableList<Startup.Station.Feature>>() // features by station id
    /**
     * getFeedsForStation reads this map, and init stops a station's previous feeds before it
     * replaces them here.
     */
    private val feedsByStationId = HashMap<String, ArrayList<SocialFeed>>() // feeds by station id
    /**
     * Entries are only ever added, never removed, so a holder stays the one that receives updates
     * for its feature id.
     */
    private val featureSocialItemsMap =
        HashMap<String, MutableLiveData<List<SocialItem>>>() // feature social items by feature id

    /**
     * A station whose features are null yields an empty list, so it gets no feeds.
     */
    private fun getFeatures(station: Startup.Station): List<Startup.Station.Feature> {
        return station.features?.filter { f -> f.type == Startup.FeatureType.SOCIAL } ?: ArrayList()
    }

    /**
     * Stops the feeds and empties the per-station lists in place; the map entries and per-feature
     * holders stay, so later lookups return the same objects.
     */
    fun clearDown() {
        feedsByStationId.forEach { (_, f) -> f.forEach { it.stopFeed() }; f.clear() }
        featuresByStationId.forEach { (_, f) -> f.clear() }
        // LiveData value assignment must run on the main thread, so clearDown must be called
        // there.
        featureSocialItemsMap.forEach { (_, s) -> s.value = emptyList() }
    }

    fun createFeed(
        station: Startup.Station,
        feature: Startup.Station.Feature
    ): SocialFeed? {
        val stationId = station.stationId
        val featureId = feature.id
        // A feature or station without an id gets no feed, and init then adds nothing to the
        // station's list.
        if (featureId == null || stationId == null) return null
        val featureTitle = feature.title
        val featureUrl = feature.url ?: return null

        var urlToLoad = featureUrl
        // If the URL is malformed, the raw feature URL is loaded as it is and the exception is
        // only logged.
        try {
            urlToLoad = URL(urlToLoad).withDynamicParameters()
        } catch (e: MalformedURLException) {
            logException(e, "Could not apply dynamic url parameters")
        }
        val feedConfig = HttpProviderConfig(
            "$featureTitle : SocialFeed",
            urlToLoad
        )
        // Each feed gets its own HTTP provider, whose name carries the feature title for logging.
        val feedInstance = SocialFeed(FeedConfig(provider = HttpProvider(feedConfig)))
        // Runs until the feed is stopped (clearDown, or init replacing it); every result sets the
        // feature's failed flag before its data is handled.
        CoroutineScope(Dispatchers.Main).launch {
            // A null success counts as failure: the failed flag becomes true and the error branch
            // runs.
            feedInstance.openSubscription().consumeEach { res ->
                feature.failed = !(res.success == true)
                if (res.success == true) {
                    logInfo("$featureTitle : SocialFeed refreshed successfully")

                    res.data?.let { items ->
                        items.toList()?.let { socialItems ->
                            socialItems.log("num of items : ${socialItems.size}")
                            // Writes into the holder that init created before this feed, and this
                            // notifies any observers.
                            featureSocialItemsMap[featureId]?.value = socialItems
                        }
                    }

                } else {
                    // Logs the result's error when there is one, otherwise only a warning with the
                    // feature title.
                    val resError = res.error
                    if (resError != null) {
                        resError.logError(
                            resError,
                            "Problem loading $featureTitle : SocialFeed"
                        )
                    } else {
                        logWarning("Problem loading $featureTitle : SocialFeed")
                    }
                }
            }
        }
        return feedInstance
    }

    fun init(startup: Startup) {
        log("init")
        // A null or empty station list returns before any map is touched, so feeds from an earlier
        // init keep running.
        startup.stations?.let { stations ->
            if (stations.isEmpty()) return

            stations.forEach { station ->
                station.stationId?.let { stationId ->
                    val features = getFeatures(station)
                    // Calling init again replaces the entries for each station and stops its old
                    // feeds; a feature id keeps its holder, so observers registered earlier go on
                    // receiving items.
                    featuresByStationId[stationId] = features.toMutableList()
                    feedsByStationId[stationId]?.forEach { it.stopFeed() }
                    val feeds = ArrayList<SocialFeed>()
                    features.forEach { feature ->
                        // create a new data feed object for each feature
                        feature.id?.let { featureId ->
                            featureSocialItemsMap.getOrPut(featureId) { MutableLiveData() }
                        }
                        // The holder is created before the feed because the feed's coroutine
                        // writes through a nullable map lookup, and results for an id with no
                        // holder would be dropped.
                        createFeed(station, feature)?.let { feed ->
                            feeds.add(feed)
                        }
                    }
                    feedsByStationId[stationId] = feeds
                }
            }
        }
    }

    /**
     * Returns null for a station that init never handled, and an empty list after clearDown.
     */
    fun getFeedsForStation(stationId: String): List<SocialFeed>? = feedsByStationId[stationId]

    //region Social Items
    fun startObservingSocialItemsForFeature(
        observer: Observer<List<SocialItem>>,
        featureId: String
    ) {
        // Does nothing when the feature has no holder yet, so an observer added before init is
        // never attached.
        featureSocialItemsMap[featureId]?.observeForever(observer)
    }

    fun getObservableSocialItemsForFeature(featureId: String): MutableLiveData<List<SocialItem>> =
        featureSocialItemsMap[featureId] ?: MutableLiveData()

    fun stopObservingSocialItemsForFeature(
        observer: Observer<List<SocialItem>>,
        featureId: String
    ) {
        featureSocialItemsMap[featureId]?.removeObserver(observer)
    }

    /**
     * Empty until the feature's first successful refresh, and again after clearDown.
     */
    fun getSocialItemsForFeature(featureId: String): List<SocialItem> =
        featureSocialItemsMap[featureId]?.value ?: emptyList()
    //endregion
}
