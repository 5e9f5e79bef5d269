/*
 * Keeps LiveData holding the current track and the past and upcoming track lists in step with a
 * player, by fetching a track feed again and again and splitting each result by time or by stream
 * metadata. init builds the feed through the factory, subscribes to its results and registers for
 * player events. Each successful result goes through onFeedResult, which sorts the tracks, picks
 * the current one and schedules the next fetch through a ticker channel. Failed results schedule a
 * poll at the default interval, and a metadata event with a changed artist or title forces an
 * immediate refresh. release cancels the ticker, stops the feed and clears the state.
 */
package feed.tracks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.framework.feed.Feed
import feed.FeedConfig
import feed.HandlerResult
import http.HttpProvider
import media.playback.Player
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.BearerKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Generic over the feed result type and its track type, so the factory, the feed and the posted
 * lists all share one track type.
 */
class TracksFeedHelper<TR : TrackFeed<TT>, TT : Track> :
    PlayerEventListener {
    /**
     * Replaced by initFeed on every refresh, so this always points at the most recently created
     * feed.
     */
    private var feed: Feed<TR>? = null
    private var feedRequest: FeedConfig? = null
    private var feedProvider: HttpProvider? = null
    private var syncOnMetadata: Boolean = false
    private var factory: TrackFeedFactory<TR, TT>? = null
    private var player: Player? = null
    private var currentTitle: String? = null
    private var currentArtist: String? = null
    /**
     * The ticker channel driving the next refresh; cancelling it ends the loop in
     * scheduleFeedRefresh.
     */
    private var refreshJob: ReceiveChannel<Unit>? = null
    private val currentTrack: MutableLiveData<TT?> = MutableLiveData<TT?>()
    private val allTracks: MutableLiveData<List<TT>> = MutableLiveData()
    private val pastTracks: MutableLiveData<List<TT>> = MutableLiveData()
    private val upcomingTracks: MutableLiveData<List<TT>> = MutableLiveData()
    /**
     * Keeps only ASCII letters, digits and spaces, so "AC/DC!" becomes "ACDC"; track fields and
     * player metadata are both stripped this way before they are compared.
     */
    private val nonAlphanumericRegex: Regex = "[^A-Za-z0-9 ]".toRegex()
    /**
     * Used both as the delay after a failure or an empty split and as the upper bound on any
     * computed delay.
     */
    private var pollIntervalMs: Long = 30_000L

    private suspend fun startFeed(
        factory: TrackFeedFactory<TR, TT>,
        feedRequest: FeedConfig,
        feedProvider: HttpProvider,
        coroutineScope: CoroutineScope
    ) {
        // Stops the old feed before a new one replaces it in initFeed.
        stopFeed()
        initFeed(factory, feedRequest, feedProvider)
        // initFeed has already opened the subscription that handles results, so this second
        // subscription only drains items, suspending until the feed's channel closes.
        feed?.startFeedAsync(coroutineScope)?.openSubscription()?.consumeEach {}
    }

    /* -----------------------------
     * Scheduling
     * ----------------------------- */

    @Synchronized
    private fun scheduleFeedRefresh(delayMs: Long) {
        // Only one pending refresh exists at a time; scheduling a new one drops the old ticker.
        cancelRefreshJob()
        // The first tick arrives after delayMs; later ticks follow with no wait, so fetches repeat
        // until a result reschedules and cancels this channel.
        val refreshTicker = ticker(delayMillis = 0, initialDelayMillis = delayMs)
        refreshJob = refreshTicker
        // The coroutine is tied to no lifecycle; it ends only when the ticker channel is
        // cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            for (tick in refreshTicker) {
                val request = feedRequest
                val provider = feedProvider
                val feedFactory = factory
                if (request != null && feedFactory != null && provider != null)
                    // The fields are copied to locals first so that a concurrent release, which
                    // nulls some of them, is seen as one consistent snapshot.
                    startFeed(feedFactory, request, provider, this)
            }
            cancelRefreshJob()
        }
    }

    /**
     * Shares the instance lock with scheduleFeedRefresh, so cancelling and replacing refreshJob
     * cannot interleave.
     */
    @Synchronized
    private fun cancelRefreshJob() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /* -----------------------------
     * Sync logic
     * ----------------------------- */

    private fun syncByTime(
        tracks: List<TT>,
        playbackPositionMs: Long?
    ): TT? {
        // Example: at adjusted position 1000 with tracks 0–1500 and 2000–3000, the first is
        // current, the second is next, and no track is past.
        val split = splitTracksByTime(getPlaybackPositionMs(playbackPositionMs), tracks)
        pastTracks.postValue(split.pastTracks)

        if (split.currentTrack != null)
            // The current track is listed first, so upcoming means "playing now, then next".
            upcomingTracks.postValue(listOf(split.currentTrack) + listOfNotNull(split.nextTrack))
        else upcomingTracks.postValue(listOfNotNull(split.nextTrack))

        // The position is computed again here, so with a null position the clock and buffer may be
        // read a second time and differ slightly from the split. For the example above the delay
        // is min(1500 - 1000, pollIntervalMs) = 500 ms.
        val delay = computePollDelay(
            currentTrack = split.currentTrack,
            nextTrack = split.nextTrack,
            position = getPlaybackPositionMs(playbackPositionMs)
        )

        scheduleFeedRefresh(delay)
        return split.currentTrack
    }

    private fun syncByMetadata(
        metadataTitle: String,
        metadataArtist: String,
        tracks: List<TT>,
        playbackPositionMs: Long?
    ): TT? {
        val split = findTrackByMetadata(metadataTitle, metadataArtist, tracks)
        // Returns without posting or scheduling, leaving both to the time-based fallback in
        // onFeedResult.
        if (split.currentTrack == null) return null

        pastTracks.postValue(split.pastTracks)
        // findTrackByMetadata never sets nextTrack, so here the list holds only the matched track
        // and the delay is based on that track's end.
        upcomingTracks.postValue(listOf(split.currentTrack) + listOfNotNull(split.nextTrack))
        val delay = computePollDelay(
            currentTrack = split.currentTrack,
            nextTrack = split.nextTrack,
            position = getPlaybackPositionMs(playbackPositionMs)
        )
        scheduleFeedRefresh(delay)
        return split.currentTrack
    }

    /* -----------------------------
     * Feed handling
     * ----------------------------- */

    private fun onFeedResult(result: HandlerResult<TR>) {
        // A result without data gives an empty list; the comparator sorts by start time, latest
        // first.
        val tracks =
            (result.data?.tracks?.toList() ?: emptyList())
                .sortedWith(StartTimeComparator())

        // The whole sorted list is posted before the split, on every successful result.
        allTracks.postValue(tracks)

        // Metadata sync runs only when enabled and when both parsed fields are non-empty;
        // otherwise time sync decides.
        val track = if (syncOnMetadata &&
            !currentTitle.isNullOrEmpty() &&
            !currentArtist.isNullOrEmpty()
        ) {
            Logger.debug(this, "Sync on meta data enabled and have title and artist, attempting to sync")
            syncByMetadata(
                metadataTitle = currentTitle!!,
                metadataArtist = currentArtist!!,
                tracks = tracks,
                playbackPositionMs = result.playbackPositionMs
            ) ?: run {
                Logger.debug(this, "No track found during sync, falling back to time based sync")
                syncByTime(tracks, result.playbackPositionMs)
            }
        } else {
            Logger.debug(this, "Sync on meta data disabled or title and/or artist is empty, syncing on time instead")
            syncByTime(tracks, result.playbackPositionMs)
        }

        // Posted only when it differs from the last value that was set.
        setCurrentTrack(track)
    }

    private fun initFeed(
        factory: TrackFeedFactory<TR, TT>,
        feedRequest: FeedConfig,
        feedProvider: HttpProvider
    ) {
        // The factory receives the same request and provider stored by init, so every refresh
        // builds an equivalent feed.
        feed = factory.create(feedRequest, feedProvider)

        CoroutineScope(Dispatchers.IO).launch {
            val subscription = feed?.openSubscription() ?: return@launch
            subscription.consumeEach {
                // Both branches end in a scheduled refresh: success schedules through the sync
                // methods, failure schedules at the default interval.
                when (it.success) {
                    true -> {
                        Logger.info(this, "Tacks feed refreshed successfully")
                        onFeedResult(it)
                    }

                    else -> {
                        val error: Throwable? = it.error
                        if (error != null)
                            Logger.error(
                                error,
                                error,
                                "Problem loading tracks feed"
                            )
                        else Logger.warn(this, "Problem loading tracks feed")

                        scheduleDefaultPoll()
                    }
                }
                // Only the first result of each subscription is handled
                subscription.cancel()
            }
        }
    }

    /* -----------------------------
     * Public API
     * ----------------------------- */

    fun init(
        syncOnMetadata: Boolean,
        player: Player,
        factory: TrackFeedFactory<TR, TT>,
        feedProvider: HttpProvider,
        pollIntervalMs: Long = 30_000
    ) {
        Logger.debug(this@TracksFeedHelper, "init")
        this.pollIntervalMs = pollIntervalMs
        this.player = player
        this.syncOnMetadata = syncOnMetadata
        this.factory = factory
        // The request is built only from the provider, and the same object is reused for every
        // later refresh.
        val feedRequest: FeedConfig =
            FeedConfig(provider = feedProvider)
        // initFeed runs before feedRequest and feedProvider are stored, so a refresh fired in
        // between sees null fields and skips the fetch.
        initFeed(factory, feedRequest, feedProvider)
        this.feedRequest = feedRequest
        this.feedProvider = feedProvider
        // The listener is registered last, so metadata events arrive only after the factory and
        // settings are in place.
        player.addListener(this)
    }

    fun release() {
        // Cancelled first so that a pending tick cannot rebuild the feed while state is being
        // cleared.
        cancelRefreshJob()
        stopFeed()
        player?.removeListener(this)
        setCurrentTrack(null)
        // LiveData.setValue asserts the main thread, so release must be called from it.
        allTracks.value = null
        currentTrack.value = null
        pastTracks.value = null
        upcomingTracks.value = null
        feed = null
        player = null
        feedRequest = null
        currentTitle = null
        currentArtist = null
    }

    /* -----------------------------
     * Utils
     * ----------------------------- */

    private fun setCurrentTrack(track: TT?) {
        // Compares against the last set value; a postValue still queued is not yet visible here.
        if (track == currentTrack.value) return
        currentTrack.postValue(track)
    }

    private fun splitTracksByTime(playbackPositionMs: Long, tracks: List<TT>): TrackWindow<TT> {
        var currentTrack: TT? = null
        var nextTrack: TT? = null
        var minTime = Long.MAX_VALUE
        val pastTracks: MutableList<TT> = mutableListOf()

        tracks.forEach { track ->
            when {
                // Comparisons are strict: a track starting exactly at the position is neither
                // current nor next, and one ending exactly there is neither current nor past. When
                // tracks overlap, the last match wins, which with the latest-first sort is the
                // earliest-starting one.
                track.startTimeMs < playbackPositionMs && track.endTimeMs > playbackPositionMs ->
                    currentTrack = track

                track.startTimeMs > playbackPositionMs -> {
                    val delta = track.startTimeMs - playbackPositionMs
                    // Keeps the future track with the smallest positive gap; on a tie the first
                    // one seen stays.
                    if (delta < minTime) {
                        minTime = delta
                        nextTrack = track
                    }
                }
            }

            if (track.endTimeMs < playbackPositionMs)
                pastTracks += track
        }

        return TrackWindow(pastTracks, currentTrack, nextTrack)
    }

    private fun findTrackByMetadata(
        metadataTitle: String,
        metadataArtist: String,
        tracks: List<TT>
    ): TrackWindow<TT> {
        var current: TT? = null
        val pastTracks = mutableListOf<TT>()

        // The last matching track that has not ended by the wall clock wins; with the latest-first
        // sort this is the earliest-starting match. The unadjusted clock is used here, not the
        // delayed playback position.
        tracks.forEach { track ->
            if (track.title?.trim()?.replace(nonAlphanumericRegex, "") == metadataTitle &&
                track.artist?.trim()?.replace(nonAlphanumericRegex, "") == metadataArtist &&
                track.endTimeMs >= System.currentTimeMillis()
            ) {
                current = track
            }
        }

        tracks.forEach { track ->
            val found = current
            // With a match, past means ending before the match ends; without one, it means ending
            // before now.
            if (found != null) {
                if (track.endTimeMs < found.endTimeMs)
                    pastTracks.add(track)
            } else {
                if (track.endTimeMs < System.currentTimeMillis())
                    pastTracks.add(track)
            }
        }

        return TrackWindow(pastTracks, current, null)
    }

    private fun computePollDelay(
        currentTrack: TT?,
        nextTrack: TT?,
        position: Long
    ): Long =
        when {
            // Both branches give a positive delay when reached, since the split only keeps a
            // current track ending after the position and a next track starting after it.
            currentTrack != null -> minOf(
                currentTrack.endTimeMs - position,
                pollIntervalMs
            ).also {
                Logger.debug(this, "Current track found, next poll in $it ms")
            }

            nextTrack != null -> minOf(
                nextTrack.startTimeMs - position,
                pollIntervalMs
            ).also {
                Logger.debug(this, "No current track but next track found, next poll in $it ms")
            }

            else -> pollIntervalMs.also {
                Logger.debug(this, "No current track or next track, next poll is default $pollIntervalMs ms")
            }
        }

    private fun getDelayMs(): Long {
        // Buffer delay is counted only for IP sources.
        val isStream: Boolean = player?.currentSource?.kind == BearerKind.IP

        val bufferDuration: Long =
            if (isStream && player != null) player!!.bufferedDurationMs else 0

        // Feed delay is taken only from a StreamTrackBearer; other bearers add nothing.
        val feedDelay: Long = player?.currentBearer.let {
            if (it != null && it is StreamTrackBearer)
                it.streamTrackFeedDelay else 0
        }

        // Example: 4000 ms buffered plus a 2000 ms feed delay gives 6000, so tracks are matched
        // against the moment six seconds earlier.
        val delay: Long = bufferDuration + feedDelay

        Logger.debug(this@TracksFeedHelper,
            "" +
                    "getDelay()\n" +
                    "buffer duration delay : $bufferDuration\n" +
                    "feed delay : $feedDelay\n" +
                    "Total : $delay"
        )
        return delay
    }

    // Playback position (or now) shifted back by buffering and feed delay
    private fun getPlaybackPositionMs(playbackPositionMs: Long?): Long =
        (playbackPositionMs ?: System.currentTimeMillis()) - getDelayMs()

    private fun scheduleDefaultPoll() {
        scheduleFeedRefresh(pollIntervalMs)
    }

    fun refreshNow() {
        // A zero initial delay makes the first tick fire at once.
        scheduleFeedRefresh(0)
    }

    fun getFeed(): Feed<TR>? =
        feed

    fun getCurrentTrack(): TT? = currentTrack.value

    /**
     * Returns an empty list both before the first result and after release.
     */
    fun getPastTracks(): List<TT> = pastTracks.value ?: emptyList()

    fun getPastTracksLiveData(): MutableLiveData<List<TT>> = pastTracks

    fun getUpcomingTracks(): List<TT> = upcomingTracks.value ?: emptyList()

    fun getUpcomingTracksLiveData(): MutableLiveData<List<TT>> = upcomingTracks

    /**
     * observeForever keeps the observer until it is removed, and must be called on the main
     * thread.
     */
    fun observeCurrentTrack(observer: Observer<TT?>) =
        currentTrack.observeForever(observer)

    fun observePastTracks(observer: Observer<List<TT>>) =
        pastTracks.observeForever(observer)

    fun observeUpcomingTracks(observer: Observer<List<TT>>) =
        upcomingTracks.observeForever(observer)

    fun stopFeed() {
        feed?.stopFeed()
    }

    fun removeCurrentTrackObserver(observer: Observer<TT?>) =
        currentTrack.removeObserver(observer)

    fun removePastTracksObserver(observer: Observer<List<TT>>) =
        pastTracks.removeObserver(observer)

    /* -----------------------------
     * Player events
     * ----------------------------- */

    override fun playerEventReceived(evt: PlayerEvent) {
        when (evt.type) {
            PlayerEvent.Type.METADATA -> {
                // The title is expected as "Artist - Title"; for example "Some Artist - Some Song"
                // gives artist "Some Artist" and title "Some Song".
                val newTitle: String? = evt.bundle?.getString("metadata_title")
                val oldTitle: String? = currentTitle
                val oldArtist: String? = currentArtist

                if (newTitle != null) {
                    // Cleared before parsing, so a title without exactly one " - " separator, such
                    // as "A - B - C", leaves both null and turns metadata sync off until a valid
                    // title arrives.
                    currentTitle = null
                    currentArtist = null

                    val parts = newTitle.split(" - ")
                    if (parts.size == 2) {
                        currentTitle = parts[1].trim().replace(nonAlphanumericRegex, "")
                        currentArtist = parts[0].trim().replace(nonAlphanumericRegex, "")

                        // A refresh happens when the artist or the title differs from the
                        // previous values.
                        if (oldArtist == currentArtist && oldTitle == currentTitle)
                            return

                        refreshNow()
                    }
                }
            }

            else -> {}
        }
    }

    /* -----------------------------
     * Types
     * ----------------------------- */

    private class StartTimeComparator<T : Track> : Comparator<T> {
        /**
         * The arguments are swapped, so the order is descending: the latest start comes first.
         */
        override fun compare(o1: T, o2: T): Int = compareValues(o2.startTimeMs, o1.startTimeMs)
    }

    /**
     * nextTrack is filled only by the time split.
     */
    class TrackWindow<TT : Track>(
        val pastTracks: List<TT>,
        val currentTrack: TT?,
        val nextTrack: TT?
    )

    companion object

}
