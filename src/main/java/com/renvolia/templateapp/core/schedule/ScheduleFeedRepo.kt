/*
 * Loads the schedule of one feature and publishes what follows from it: the episode on air, the
 * episodes still to come and a progress figure for the current show. init replaces whatever was
 * set before and starts consuming the feed's results on the main thread. Each result with data
 * replaces the episode list, and the list queries work from it on every call. cleanUp stops the
 * consumption and forgets the list.
 */
package com.renvolia.templateapp.core.schedule

import android.os.Handler
import android.os.Looper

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
    /**
     * Replaced whole on each load. The queries below filter it at call time, so their answers move
     * with the clock.
     */
    private var episodes: List<Episode> = emptyList()

    /** Makes the feed of [feature]'s url; each load publishes the episode on air. */
    fun init(feature: Startup.Station.Feature) {
        // Cancelling the previous channel ends its consumer, so an old feature's schedule stops
        // publishing.
        cleanUp()
        // Without a url, the repository stays empty.
        val url = feature.url ?: return
        val scheduleFeed = ItemsFeed(
            FeedConfig(HttpProvider(HttpProviderConfig("${feature.title} : Schedule", URL(url).withDynamicParameters()))),
            Episode::class.java
        ) { it }
        val channel = scheduleFeed.openSubscription()
        CoroutineScope(Dispatchers.Main).launch {
            channel.consumeEach { res ->
                feature.failed = res.success != true
                // A result with no data leaves the list and the published values as they were.
                res.data?.let { list ->
                    episodes = list
                    val now = System.currentTimeMillis()
                    // When nothing is on air, the previously published episode stays.
                    list.firstOrNull { it.isOnAirAt(now) }?.let { currentEpisode.value = it }
                    // comingUp is worked out afresh only on each load, not as time passes.
                    comingUp.value = showsComingUp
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

    fun getCurrentShow(): Episode? = currentEpisode.value

    /** The episodes of day [dayOfTheYear], in the feed's order. */
    fun getEpisodesForDay(dayOfTheYear: Int): List<Episode> = episodes.filter { it.dayOfTheYear == dayOfTheYear }

    /** The episodes still to start, soonest first. */
    val showsComingUp: List<Episode>
        get() = System.currentTimeMillis().let { now -> episodes.filter { (it.startTimeMs ?: 0) > now }.sortedBy { it.startTimeMs } }

    /** The episodes broadcast already, newest first. */
    val recentCatchupEpisodes: List<Episode> get() = episodes.filter { it.isInPast() }.sortedByDescending { it.startTimeMs }

    /**
     * Unlike currentEpisode, this holder is kept by cleanUp and keeps its last list.
     */
    private var comingUp = MutableLiveData<List<Episode>>()

    fun startObservingComingUpEpisodes(observer: Observer<List<Episode>>) = comingUp.observeForever(observer)

    fun stopObservingComingUpEpisodes(observer: Observer<List<Episode>>) = comingUp.removeObserver(observer)

    // How far (percent) the show on air has run, worked out again each minute while observed.
    private val currentEpisodeProgress = object : MutableLiveData<Int>() {
        private val handler = Handler(Looper.getMainLooper())
        private val tick: Runnable = Runnable {
            // Reads the current holder each time, so it follows the new holder after a cleanUp;
            // with no show it gives 0.
            value = getCurrentShow()?.progressAt(System.currentTimeMillis()) ?: 0
            // Reposts itself every minute until onInactive removes it.
            handler.postDelayed(tick, 60_000)
        }

        // Runs when the first observer arrives, giving a value at once rather than a minute later.
        override fun onActive() = tick.run()

        // Runs when the last observer leaves, so the minute ticks stop.
        override fun onInactive() = handler.removeCallbacks(tick)
    }

    fun startObservingCurrentEpisodeProgress(observer: Observer<Int>) = currentEpisodeProgress.observeForever(observer)

    fun stopObservingCurrentEpisodeProgress(observer: Observer<Int>) = currentEpisodeProgress.removeObserver(observer)

    fun cleanUp() {
        results?.cancel()
        results = null
        feed = null
        episodes = emptyList()
        // Observers must be added again after this, because later loads publish into the new
        // holder.
        currentEpisode = MutableLiveData()
    }
}
