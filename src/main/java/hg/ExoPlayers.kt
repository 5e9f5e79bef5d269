/*
 * Plays media on ExoPlayer behind the app's player interface, in two routes that differ only in
 * how a bearer becomes a uri and an optional advert. start loads the advert and the stream, or the
 * stream alone, into one engine built on first use. The engine's callbacks come back to the route,
 * which folds ExoPlayer's state into a PlaybackState and sends PLAYBACK, AD, METADATA and ERROR
 * events to every listener. Commands run on the engine's thread. release drops the engine, so the
 * next start builds a new one.
 */
package hg

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.media.AdProvider
import app.media.ContentDataSourceFactory
import app.media.ContextHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import media.playback.BasePlayer
import network.OkHttpSetup
import media.playback.BearerKind
import media.playback.BearerService
import media.playback.MediaRequest
import media.playback.MediaSource
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.PlayerConfig
import media.playback.PlayerEvent
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Open so that an app can add its own settings; the advert provider is optional, and without it no
 * advert is ever played.
 */
open class ExoConfig(val adProvider: AdProvider? = null) : PlayerConfig

/**
 * A route on ExoPlayer: plays a bearer's uri and reports its state changes, ICY titles and errors
 * as PlayerEvents to its listeners.
 */
abstract class ExoRoute<B : PlaybackError>(val config: ExoConfig) : BasePlayer<ExoConfig, B>(), Player.Listener {
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>()
    /**
     * Null before the first start and after release; commands then do nothing and the getters
     * report their defaults.
     */
    private var exo: SimpleExoPlayer? = null
    private var bearer: B? = null
    /**
     * STOPPED until the engine reports otherwise; update and onPlayerError are its only writers.
     */
    private var state = PlaybackState.STOPPED
    // An advert plays before the stream, which then starts at this position.
    private var advertPlaying = false
    private var streamPosition = 0L
    // The tracks feed asks for the buffer from its own thread: there it gets the buffer last seen on the player's thread.
    @Volatile private var bufferedMs = 0L

    protected abstract fun uriOf(bearer: B): Uri?

    /** The advert the route's ad provider serves before [bearer], if any. */
    protected open fun advertOf(bearer: B): Uri? = null

    protected abstract val kind: BearerKind

    /** The engine, built on first use: HTTP through the app's OkHttp client, other uris (files, content) directly. */
    private fun player(): SimpleExoPlayer = exo ?: ContextHolder.context.get()!!.let { context ->
        val http = ContentDataSourceFactory(OkHttpSetup.client, Util.getUserAgent(context, context.packageName), null)
        // The route is the engine's listener, so its state, event, metadata and error callbacks
        // come here; the engine is kept in exo so later calls reuse it.
        SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSourceFactory(context, http)))
            .build().also { it.addListener(this); exo = it }
    }

    override fun start(bearer: B, queue: PlaybackQueue?, service: BearerService?, position: Long) {
        // The bearer is kept even when it has no uri, so getBearer still reports the item that
        // failed.
        this.bearer = bearer
        // A bearer without a uri ends here with an ERROR event, before the engine is touched.
        val uri = uriOf(bearer) ?: return onPlayerError(ExoPlaybackException.createForUnexpected(IllegalArgumentException("No stream url")))
        // A new start while an advert still plays first closes that advert with AD_COMPLETE, so
        // each AD_STARTED gets its matching end.
        if (advertPlaying) endAdvert()
        val advert = advertOf(bearer)
        player().run {
            // With an advert, both items go into one playlist from its start, and the stream's own
            // position is held back until the advert ends. For example, a start at 30000 ms plays
            // the advert from 0 and then seeks the stream to 30000.
            if (advert == null) setMediaItem(MediaItem.fromUri(uri), position)
            else setMediaItems(listOf(MediaItem.fromUri(advert), MediaItem.fromUri(uri)), 0, 0)
            // Set before prepare so that playback begins as soon as the engine is ready.
            playWhenReady = true
            prepare()
        }
        if (advert != null) {
            advertPlaying = true
            streamPosition = position
            emit(PlayerEvent.Type.AD_STARTED, null)
        }
    }

    /** The advert has played through: the stream follows it. */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Only an automatic move to the next item counts as the advert finishing; other
        // transitions are ignored here.
        if (!advertPlaying || reason != Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) return
        // A start at 0 needs no seek, since the stream item already begins there.
        if (streamPosition > 0) exo?.seekTo(streamPosition)
        endAdvert()
    }

    private fun endAdvert() {
        advertPlaying = false
        emit(PlayerEvent.Type.AD_COMPLETE, null)
    }

    /** Runs [block] on the player's own thread, as ExoPlayer requires (a timer may call from another). */
    private fun command(block: SimpleExoPlayer.() -> Unit) {
        // Before the first start or after release there is no engine, and the command is dropped.
        val p = exo ?: return
        if (Looper.myLooper() == p.applicationLooper) p.block() else Handler(p.applicationLooper).post { p.block() }
    }

    override fun play() = command { play() }
    override fun pause() = command { pause() }
    override fun stop() = command { stop() }
    /**
     * Runs on the engine's thread: the engine is dropped first, so update finds none and reports
     * STOPPED.
     */
    override fun release() = command { release(); exo = null; update() }
    override fun seekTo(position: Long) = command { seekTo(position) }
    override fun getPlaybackSpeed(): Float = exo?.playbackParameters?.speed ?: 1f
    override fun getPlaybackState(): PlaybackState = state
    override fun getBufferProgress(): Int = exo?.bufferedPercentage ?: 0
    override fun getPositionMs(): Long = exo?.currentPosition ?: 0
    /**
     * An unknown length (TIME_UNSET) is reported as 0.
     */
    override fun getDurationMs(): Long = exo?.duration?.takeIf { it != C.TIME_UNSET } ?: 0
    override fun getBufferedDurationMs(): Long =
        exo?.takeIf { Looper.myLooper() == it.applicationLooper }?.totalBufferedDuration ?: bufferedMs
    override fun getStartTimeMs(): Long = 0
    override fun isActive(): Boolean = state == PlaybackState.PLAYING || state == PlaybackState.BUFFERING
    override fun setMute(mute: Boolean) = command { volume = if (mute) 0f else 1f }
    override fun getBearer(): B? = bearer
    /**
     * addIfAbsent stops a listener that is added again from getting each event twice.
     */
    override fun addListener(listener: PlayerEventListener) { listeners.addIfAbsent(listener) }
    override fun removeListener(listener: PlayerEventListener) { listeners.remove(listener) }

    override fun onPlaybackStateChanged(playbackState: Int) = update()
    override fun onEvents(player: Player, events: Player.Events) { bufferedMs = player.totalBufferedDuration }
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = update()

    private fun update() {
        val p = exo
        val next = when (p?.playbackState) {
            // Both ExoPlayer states split on playWhenReady: buffering with it false, for example
            // while paused during a load, reads as PAUSED. IDLE, ENDED or no engine read as
            // STOPPED.
            Player.STATE_BUFFERING -> if (p.playWhenReady) PlaybackState.BUFFERING else PlaybackState.PAUSED
            Player.STATE_READY -> if (p.playWhenReady) PlaybackState.PLAYING else PlaybackState.PAUSED
            else -> PlaybackState.STOPPED
        }
        // A PLAYBACK event goes out only when the folded state changes, not on every engine
        // callback.
        if (next != state) {
            state = next
            emit(PlayerEvent.Type.PLAYBACK, null)
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // The state is set directly, so the ERROR event carries STOPPED and no separate PLAYBACK
        // event is sent.
        state = PlaybackState.STOPPED
        emit(PlayerEvent.Type.ERROR, Bundle().apply {
            putInt("error_code", error.type)
            putString("error_message", error.message)
        })
    }

    override fun onMetadata(metadata: Metadata) {
        // Each ICY entry with a title becomes its own METADATA event; entries of other kinds, or
        // without a title, are skipped.
        for (i in 0 until metadata.length()) (metadata[i] as? IcyInfo)?.title?.let {
            emit(PlayerEvent.Type.METADATA, Bundle().apply { putString("metadata_title", it) })
        }
    }

    private fun emit(type: PlayerEvent.Type, extras: Bundle?) {
        val event = PlayerEvent(this, type, state, kind, extras)
        // The copy-on-write list lets a listener add or remove listeners while an event is being
        // delivered.
        listeners.forEach { it.playerEventReceived(event) }
    }
}

/** The internet-stream route: plays a request's url (live station or on-demand episode). */
open class ExoPrimaryPlayer(config: ExoConfig) : ExoRoute<MediaRequest>(config) {
    override val kind = BearerKind.IP
    override fun uriOf(bearer: MediaRequest): Uri? = bearer.mediaUrl?.let(Uri::parse)
    /**
     * No advert unless the request carries a string ad_tag_url and the config has a provider that
     * returns a url for it.
     */
    override fun advertOf(bearer: MediaRequest): Uri? =
        (bearer.extras["ad_tag_url"] as? String)?.let { config.adProvider?.advertFor?.invoke(it) }?.let(Uri::parse)
}

/** The local-file route: plays a downloaded file's uri. */
open class ExoSecondaryPlayer(config: ExoConfig) : ExoRoute<MediaSource>(config) {
    override val kind = BearerKind.IP_OD
    /**
     * A source without a uri fails in start with the no-stream error.
     */
    override fun uriOf(bearer: MediaSource): Uri? = bearer.uri
}
