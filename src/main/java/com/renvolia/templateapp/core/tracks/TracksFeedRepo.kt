package com.renvolia.templateapp.core.tracks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import appcore.withDynamicParameters

import com.renvolia.templateapp.core.ItemsFeed
import com.renvolia.templateapp.core.startup.Startup

import feed.FeedConfig
import feed.HandlerResult

import http.HttpProvider
import http.HttpProviderConfig

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import media.playback.PlayerEvent
import media.playback.PlayerEventListener

import player.PlaybackController

/**
 * The now-playing feed of the current station's TRACK feature: the tracks played, newest first,
 * the first being the one on air. It loads again whenever playback starts.
 */
object TracksFeedRepo {
    private var feed: ItemsFeed<NowPlaying, NowPlaying>? = null
    private var results: ReceiveChannel<HandlerResult<List<NowPlaying>>>? = null
    private var controller: PlaybackController? = null
    // Made anew on clearing, so an observer added later is never handed a stale or null NowPlaying.
    private var currentNowPlaying = MutableLiveData<NowPlaying>()

    private val playbackListener = PlayerEventListener { evt ->
        if (evt.state == PlayerEvent.PlaybackState.PLAYING) startFeedImmediate()
    }

    fun init(feature: Startup.Station.Feature, playbackController: PlaybackController) {
        clearDown()
        val url = feature.url ?: return
        val tracksFeed = ItemsFeed(
            FeedConfig(HttpProvider(HttpProviderConfig("${feature.title} : Tracks", URL(url).withDynamicParameters()))),
            NowPlaying::class.java
        ) { it }
        val channel = tracksFeed.openSubscription()
        CoroutineScope(Dispatchers.Main).launch {
            channel.consumeEach { res ->
                feature.failed = res.success != true
                res.data?.let { list ->
                    list.firstOrNull()?.let { currentNowPlaying.value = it }
                }
            }
        }
        feed = tracksFeed
        results = channel
        controller = playbackController.also { it.addPlayerEventListener(playbackListener) }
    }

    fun getFeed(): ItemsFeed<NowPlaying, NowPlaying>? = feed

    /** Loads the feed now, when there is one. */
    fun startFeedImmediate() {
        val tracksFeed = feed ?: return
        CoroutineScope(Dispatchers.Main).launch { tracksFeed.load() }
    }

    fun startObservingCurrentNowPlaying(observer: Observer<NowPlaying>) = currentNowPlaying.observeForever(observer)

    fun stopObservingCurrentNowPlaying(observer: Observer<NowPlaying>) = currentNowPlaying.removeObserver(observer)

    fun clearDown() {
        controller?.removePlayerEventListener(playbackListener)
        controller = null
        results?.cancel()
        results = null
        feed = null
        currentNowPlaying = MutableLiveData()
    }
}
