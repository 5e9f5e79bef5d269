package com.renvolia.templateapp.core.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import appcore.withDynamicParameters

import com.renvolia.templateapp.core.ItemsFeed
import com.renvolia.templateapp.core.startup.Startup

import feed.FeedConfig

import http.HttpProvider
import http.HttpProviderConfig

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import feed.HandlerResult

/**
 * The schedule feed of the current station's SCHEDULE feature, and the episode on air.
 */
object ScheduleFeedRepo {
    private var feed: ItemsFeed<Episode, Episode>? = null
    private var results: ReceiveChannel<HandlerResult<List<Episode>>>? = null
    // Made anew on clearing, so an observer added later is never handed a stale or null Episode.
    private var currentEpisode = MutableLiveData<Episode>()
    private var episodes: List<Episode> = emptyList()

    /** Makes the feed of [feature]'s url; each load publishes the episode on air. */
    fun init(feature: Startup.Station.Feature) {
        cleanUp()
        val url = feature.url ?: return
        val scheduleFeed = ItemsFeed(
            FeedConfig(HttpProvider(HttpProviderConfig("${feature.title} : Schedule", URL(url).withDynamicParameters()))),
            Episode::class.java
        ) { it }
        val channel = scheduleFeed.openSubscription()
        CoroutineScope(Dispatchers.Main).launch {
            channel.consumeEach { res ->
                feature.failed = res.success != true
                res.data?.let { list ->
                    episodes = list
                    val now = System.currentTimeMillis()
                    list.firstOrNull { it.isOnAirAt(now) }?.let { currentEpisode.value = it }
                }
            }
        }
        feed = scheduleFeed
        results = channel
    }

    fun getFeed(): ItemsFeed<Episode, Episode>? = feed

    /** The series' episodes that have been broadcast (its catch-up). */
    fun getCatchupForSeries(seriesId: String): List<Episode> = episodes.filter { it.seriesId == seriesId && it.isInPast() }

    fun startObservingCurrentEpisode(observer: Observer<Episode>) = currentEpisode.observeForever(observer)

    fun stopObservingCurrentEpisode(observer: Observer<Episode>) = currentEpisode.removeObserver(observer)

    fun cleanUp() {
        results?.cancel()
        results = null
        feed = null
        episodes = emptyList()
        currentEpisode = MutableLiveData()
    }
}
