package com.renvolia.framework.videoplayer

import android.content.Context
import app.player.base.BasePlayerView
import ck.PlaylistLoader
import media.playback.BearerService
import media.playback.MediaResolverFactory
import media.playback.PlaybackQueue
import media.playback.TokenResolver
import mg.AudioEventListener
import video.VideoSources

/**
 * How a video view plays: the player view it makes, whether it starts at once, which request of a
 * source it picks (true: the preferred one), how playlists load, and its seek steps.
 */
class VideoPlaybackRequest(
    private val playerFactory: PlayerFactory,
    private val autoPlay: Boolean = false,
    private val resolverFactory: ResolverFactory = ResolverFactory { _, _, _, _ -> true }
) {
    fun interface PlayerFactory {
        fun create(context: Context, config: VideoPlaybackRequest): BasePlayerView?
    }

    fun interface ResolverFactory {
        fun createResolver(context: Context, service: BearerService, source: PlaybackQueue, view: AIMVideoView): Boolean
    }

    fun autoPlay() = autoPlay
    fun playerFactory() = playerFactory
    fun playbackResolverFactory() = resolverFactory
    fun mediaResolverFactory(): MediaResolverFactory = MediaResolverFactory { PlaylistLoader }
    fun tokenResolver(): TokenResolver? = null
    fun audioListener(): AudioEventListener? = null
    fun seekForwardStepMs() = 10_000L
    fun seekBackStepMs() = 10_000L
    fun notificationChannel(): String? = null

    companion object {
        fun defaultRequest() = VideoPlaybackRequest(VideoSources.defaultSource)
    }
}
