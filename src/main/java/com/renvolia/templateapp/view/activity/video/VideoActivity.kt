package com.renvolia.templateapp.view.activity.video

import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import app.binding.ActivityVideoBinding
import app.player.ui.MediaPlayerView
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.R
import media.playback.BearerService
import media.playback.PlaybackQueue
import media.playback.StreamRequest
import java.lang.reflect.Proxy

/**
 * Plays one video full screen (BaseActivity.playVideo's extras: video_url, title, image_url,
 * autoplay). Without autoplay the video is loaded and waits for play; the player view keeps its
 * position across stop and start.
 */
class VideoActivity : HiltVideoActivity() {

    private val binding: ActivityVideoBinding by ActivityViewBindingProperty(R.layout.activity_video)

    override val fragments: MultiStackNavigator by createMultiStackNavigator(1, R.id.videoContainer) { Fragment() }

    private var playerView: MediaPlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        val url = extras?.getString("video_url") ?: return finish()
        val service = object : BearerService {
            override fun getTitle() = extras.getString("title")
            override fun getImageUrl() = extras.getString("image_url")
            override fun getImageErrorRes(): Int? = null
        }
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
        // The queue holds this one video; the player view only hands it back to the player.
        val queue = Proxy.newProxyInstance(PlaybackQueue::class.java.classLoader, arrayOf(PlaybackQueue::class.java)) { _, _, _ -> null } as PlaybackQueue
        playerView = MediaPlayerView(this).also { view ->
            binding.root.findViewById<android.view.ViewGroup>(R.id.videoContainer)!!.addView(view)
            view.bindLifecycleManager(AppLifecycleManager)
            if (extras.getBoolean("autoplay")) view.setSource(StreamRequest(url, mime), queue, service, 0)
            else view.setSourceDeferred(StreamRequest(url, mime), queue, service, 0)
        }
        title = service.title
    }

    override fun onDestroy() {
        playerView?.unbind()
        playerView = null
        super.onDestroy()
    }
}
