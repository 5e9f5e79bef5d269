/*
 * Keeps one station's now-playing feed alive and republishes it as LiveData. init builds a
 * TracksFeedHelper over an HTTP provider, subscribes two observers to its current and past tracks,
 * and hooks the playback controller so each start of playback forces a reload. The observers fold
 * both streams into three LiveData objects that callers watch or read. clearDown undoes all of it
 * and is also the first step of init.
 */
package com.renvolia.templateapp.core.tracks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import appcore.withDynamicParameters

import com.google.gson.Gson
import com.renvolia.framework.feed.DataFeed
import com.renvolia.templateapp.core.gsonType
import com.renvolia.templateapp.core.startup.Startup

import feed.HandlerResult
import feed.ProviderResult
import feed.tracks.TrackFeed
import feed.tracks.TrackFeedFactory
import feed.tracks.TracksFeedHelper

import http.HttpProvider
import http.HttpProviderConfig

import java.io.InputStreamReader
import java.net.URL

import media.playback.PlayerEvent
import media.playback.PlayerEventListener

import player.PlaybackController

/** One load of the now-playing feed: the tracks of its JSON array. */
class NowPlayingTracks(override val tracks: List<NowPlaying>) : TrackFeed<NowPlaying>

/**
 * The now-playing feed of the current station's TRACK feature, timed by TracksFeedHelper: the
 * track on air, and the tracks played before it, newest first. It loads again whenever playback
 * starts.
 */
object TracksFeedRepo {
    /**
     * Each load reads the response body as a JSON array of NowPlaying with a new Gson; the
     * factory's second argument is unused.
     */
    private val feedFactory = TrackFeedFactory<NowPlayingTracks, NowPlaying> { config, _ ->
        object : DataFeed<NowPlayingTracks>(config) {
            override fun onParseData(providerResult: ProviderResult, handlerResult: HandlerResult<NowPlayingTracks>) =
                handlerResult.apply {
                    data = NowPlayingTracks(Gson().fromJson(InputStreamReader(providerResult.inputStream), gsonType<List<NowPlaying>>()))
                }
        }
    }
    /**
     * Both are null until init succeeds and again after clearDown; every use goes through ?., so
     * calls made before init do nothing.
     */
    private var helper: TracksFeedHelper<NowPlayingTracks, NowPlaying>? = null
    private var controller: PlaybackController? = null
    // Made anew on clearing, so an observer added later is never handed a stale NowPlaying.
    private var currentNowPlaying = MutableLiveData<NowPlaying>()
    // The tracks played before the one on air, newest first; and the same list headed by the one on air.
    private var recentlyPlayed = MutableLiveData<List<NowPlaying>>(emptyList())
    private var recentlyPlayedPlusNowPlaying = MutableLiveData<List<NowPlaying>>(emptyList())

    /**
     * Reacts only to the PLAYING state, so pausing or stopping never triggers a load.
     */
    private val playbackListener = PlayerEventListener { evt ->
        if (evt.state == PlayerEvent.PlaybackState.PLAYING) startFeedImmediate()
    }
    /**
     * A null track drops out of the combined list: with recent [B, C], track A gives [A, B, C] and
     * null gives [B, C].
     */
    private val currentTrackObserver = Observer<NowPlaying?> {
        currentNowPlaying.value = it
        recentlyPlayedPlusNowPlaying.value = listOfNotNull(it) + recentlyPlayed.value.orEmpty()
    }
    /**
     * Rebuilds the combined list so the track on air stays at its head.
     */
    private val pastTracksObserver = Observer<List<NowPlaying>> {
        recentlyPlayed.value = it.orEmpty()
        recentlyPlayedPlusNowPlaying.value = listOfNotNull(currentNowPlaying.value) + it.orEmpty()
    }

    /**
     * Clears first, so a second init never leaves the old helper or listener attached; a feature
     * without a url stops after clearing and leaves the repo empty.
     */
    fun init(feature: Startup.Station.Feature, playbackController: PlaybackController) {
        clearDown()
        val url = feature.url ?: return
        helper = TracksFeedHelper<NowPlayingTracks, NowPlaying>().apply {
            // The provider is named by the feature title plus " : Tracks"; the url passes through
            // withDynamicParameters, and a malformed url makes URL throw.
            init(false, playbackController, feedFactory,
                HttpProvider(HttpProviderConfig("${feature.title} : Tracks", URL(url).withDynamicParameters())))
            observeCurrentTrack(currentTrackObserver)
            observePastTracks(pastTracksObserver)
        }
        // The controller is kept so clearDown can remove this same listener and trackPreviewDidEnd
        // can restart playback.
        controller = playbackController.also { it.addPlayerEventListener(playbackListener) }
    }

    /**
     * Null when init has not set up a helper.
     */
    fun getFeed() = helper?.getFeed()

    /** Loads the feed now, when there is one. */
    fun startFeedImmediate() {
        helper?.refreshNow()
    }

    /**
     * observeForever ignores lifecycles, so each observer stays until the matching stop call.
     */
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

    /**
     * Set only by trackPreviewDidStartWhileStationWasPlaying and cleared by every
     * trackPreviewDidEnd, so one end uses it up.
     */
    private var resumeStationAfterPreview = false

    /**
     * Observers added through the start methods stay on the replaced LiveData objects and get no
     * later change, so they are added again after the next init.
     */
    fun clearDown() {
        controller?.removePlayerEventListener(playbackListener)
        controller = null
        helper?.run {
            removeCurrentTrackObserver(currentTrackObserver)
            removePastTracksObserver(pastTracksObserver)
            release()
        }
        helper = null
        currentNowPlaying = MutableLiveData()
        recentlyPlayed = MutableLiveData(emptyList())
        recentlyPlayedPlusNowPlaying = MutableLiveData(emptyList())
    }
}
