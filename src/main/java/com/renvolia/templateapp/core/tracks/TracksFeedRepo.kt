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
    // The tracks played before the one on air, newest first; and the same list headed by the one on air.
    private var recentlyPlayed = MutableLiveData<List<NowPlaying>>(emptyList())
    private var recentlyPlayedPlusNowPlaying = MutableLiveData<List<NowPlaying>>(emptyList())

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
                    recentlyPlayed.value = list.drop(1)
                    recentlyPlayedPlusNowPlaying.value = list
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

    fun startObservingCurrentNowPlaying(observer: Observer<in NowPlaying>) = currentNowPlaying.observeForever(observer)

    fun stopObservingCurrentNowPlaying(observer: Observer<in NowPlaying>) = currentNowPlaying.removeObserver(observer)

    fun getCurrentNowPlaying(): NowPlaying? = currentNowPlaying.value

    val recentlyPlayedList: List<NowPlaying> get() = recentlyPlayed.value.orEmpty()

    val recentlyPlayedPlusNowPlayingList: List<NowPlaying> get() = recentlyPlayedPlusNowPlaying.value.orEmpty()

    fun startObservingRecentlyPlayedList(observer: Observer<List<NowPlaying>>) = recentlyPlayed.observeForever(observer)

    fun stopObservingRecentlyPlayedList(observer: Observer<List<NowPlaying>>) = recentlyPlayed.removeObserver(observer)

    fun startObservingRecentlyPlayedPlusNowPlayingList(observer: Observer<List<NowPlaying>>) =
        recentlyPlayedPlusNowPlaying.observeForever(observer)

    fun stopObservingRecentlyPlayedPlusNowPlayingList(observer: Observer<List<NowPlaying>>) =
        recentlyPlayedPlusNowPlaying.removeObserver(observer)

    /** A track preview paused the playing station: it plays again when the preview ends. */
    fun trackPreviewDidStartWhileStationWasPlaying() {
        resumeStationAfterPreview = true
    }

    /** The preview ended: the station plays again if the preview paused it. */
    fun trackPreviewDidEnd() {
        if (resumeStationAfterPreview) controller?.play()
        resumeStationAfterPreview = false
    }

    private var resumeStationAfterPreview = false

    fun clearDown() {
        controller?.removePlayerEventListener(playbackListener)
        controller = null
        results?.cancel()
        results = null
        feed = null
        currentNowPlaying = MutableLiveData()
        recentlyPlayed = MutableLiveData(emptyList())
        recentlyPlayedPlusNowPlaying = MutableLiveData(emptyList())
    }
}
