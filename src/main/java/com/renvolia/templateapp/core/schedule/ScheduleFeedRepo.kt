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
 * The schedule feed of the current station's SCHEDULE feature: its episodes and the one on air.
 */
object ScheduleFeedRepo {
    private var feed: ItemsFeed<Episode, Episode>? = null
    private var results: ReceiveChannel<HandlerResult<List<Episode>>>? = null
    private val episodes = MutableLiveData<List<Episode>>()
    private val currentEpisode = MutableLiveData<Episode>()

    /** Makes the feed of [feature]'s url; each load publishes the episodes and the one on air. */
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
                    episodes.value = list
                    val now = System.currentTimeMillis()
                    currentEpisode.value = list.firstOrNull { it.isOnAirAt(now) }
                }
            }
        }
        feed = scheduleFeed
        results = channel
    }

    fun getFeed(): ItemsFeed<Episode, Episode>? = feed

    fun startObservingCurrentEpisode(observer: Observer<Episode>) = currentEpisode.observeForever(observer)

    fun stopObservingCurrentEpisode(observer: Observer<Episode>) = currentEpisode.removeObserver(observer)

    fun cleanUp() {
        results?.cancel()
        results = null
        feed = null
        episodes.value = null
        currentEpisode.value = null
    }
}
