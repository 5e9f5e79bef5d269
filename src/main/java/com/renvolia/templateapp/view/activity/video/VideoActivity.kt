/*
 * Opens one video from intent extras: it derives a VideoSource from the URL, configures the view,
 * then either starts playback or only loads it, and releases the view on destroy.
 */
package com.renvolia.templateapp.view.activity.video

import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import app.binding.ActivityVideoBinding
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.framework.videoplayer.AIMVideoView
import com.renvolia.framework.videoplayer.VideoPlaybackRequest
import com.renvolia.templateapp.R
import video.VideoItem
import video.VideoSource
import video.VideoSources

/**
 * Plays one video full screen (BaseActivity.playVideo's extras: video_url, title, image_url,
 * autoplay) in AIMVideoView on ExoPlayer. Without autoplay the video is loaded and waits for play;
 * the view keeps the video's position, so it goes on where it was left.
 */
class VideoActivity : HiltVideoActivity() {

    private val binding: ActivityVideoBinding by ActivityViewBindingProperty(R.layout.activity_video)

    /**
     * One stack whose root is an empty Fragment placed in videoContainer.
     */
    override val fragments: MultiStackNavigator by createMultiStackNavigator(1, R.id.videoContainer) { Fragment() }

    /**
     * Looked up on every access; the !! throws if the layout lacks the view.
     */
    val videoView: AIMVideoView get() = binding.root.findViewById<AIMVideoView>(R.id.videoView)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // Without a URL the activity finishes and sets nothing up.
        val url = extras?.getString("video_url") ?: return finish()
        // The MIME type comes from the URL's extension: ".../clip.mp4" gives "video/mp4", and an
        // extension that is not recognised gives null.
        val source = VideoSource(url, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)))
        val service = VideoItem(extras.getString("title"), extras.getString("image_url"), source)
        // The config is set before either play call.
        videoView.setConfig(VideoPlaybackRequest(VideoSources.defaultSource))
        // A missing autoplay extra reads as false, so the video only loads.
        if (extras.getBoolean("autoplay")) videoView.playServiceSource(service, source) else videoView.playSource(service, source)
        title = service.title
    }

    override fun onDestroy() {
        videoView.release()
        super.onDestroy()
    }
}
