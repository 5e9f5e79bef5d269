/*
 * Prepares one media item of a news gallery: attach finds the news item by feed and item id, picks
 * the media entry by id, reports the NEWS_ITEM_DETAIL page to the host and then, by media type,
 * sets up a video request, an audio player or an image URL before binding the view. As
 * GalleryItemPresenter it also receives a disposer and a video player callback from outside.
 * onCleared disposes the disposer, drops the callback and releases any audio player.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.gallery

import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.framework.videoplayer.VideoPlayerCallback
import com.renvolia.framework.videoplayer.VideoPlaybackRequest
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.styles.Styles
import video.VideoSources
import theme.ContentDescriptionSource
import disposables.Disposable
import audio.AudioPlayer
import navigation.ContentNavigator
import navigation.ContentNavigator.NavigationPage
import media.MediaGroupItem
import media.MediaGroupItem.MediaType
import presenters.GalleryItemPresenter
import player.PlaybackController

class TorleViaItemFragmentVM : BaseViewModel<TorleViaItemFragmentVM.TorleViaItemView>(), GalleryItemPresenter {

    // ViewModel members and view

    private var host: ContentNavigator? = null

    private var videoPlayerCallback: VideoPlayerCallback? = null

    interface TorleViaItemView : BaseViewModel.BaseView<TorleViaItemFragmentVM>

    private var disposable: Disposable? = null        // Retained disposable (see setDisposable below)

    var videoRequest: VideoPlaybackRequest? = null
        private set

    var mediaItem: MediaGroupItem? = null
        private set

    private var imageUrl: String? = null

    var audioPlayer: AudioPlayer? = null
        private set

    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource
    lateinit var strings: Languages.Language.Strings

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCleared() {
        super.onCleared()

        // Dispose of disposable object on cleared
        disposable?.dispose()
        disposable = null

        videoPlayerCallback = null
        // The audio item's controls stop following the app's player.
        audioPlayer?.release()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setup
    ///////////////////////////////////////////////////////////////////////////

    // Initialising the view model and initiate binding of the view

    fun attach(featureId: String?, feedId: String?, itemId: String?, mediaItemId: String?, host: ContentNavigator?) {

        this.host = host

        val newsItem = NewsFeedRepo.getNewsItemForId(feedId, itemId)
        // If newsItem is null, mediaItem stays null and the type switch below falls to its empty
        // branch.
        mediaItem = newsItem?.getMediaGroupItemForId(mediaItemId)

        val feature = featureId?.let { AppManager.getFeatureById(it) }
        // The feed is looked up only when both feedId and the resolved feature exist; otherwise
        // null is passed to navigate.
        val feed = if (feedId != null && feature != null) feature.getFeedById(feedId) else null

        host?.navigate(NavigationPage.NEWS_ITEM_DETAIL, feature, feed)

        // A null mediaItem or a null type is treated as UNKNOWN, so no playback or image state is
        // set and only the view is bound.
        when (mediaItem?.type ?: MediaType.UNKNOWN) {
            MediaType.VIDEO -> {
                // The request is built from VideoSources.defaultSource; the media item itself is
                // not passed in.
                videoRequest = VideoPlaybackRequest(VideoSources.defaultSource)
            }
            MediaType.AUDIO -> {
                mediaItem?.let {
                    // The item is passed both as the current entry and as a one-element list, with
                    // PlaybackController as the controller; playback starts during attach, before
                    // the view is bound.
                    audioPlayer = AudioPlayer().apply { start(it, listOf(it), PlaybackController) }
                }
            }
            MediaType.IMAGE -> {
                imageUrl = mediaItem?.url
            }
            else -> {
            }
        }

        view?.bindViewModel(this)
    }

    ///////////////////////////////////////////////////////////////////////////
    // ItemHoverer
    ///////////////////////////////////////////////////////////////////////////

    // Bind the disposable so that we can manage it

    override fun addDisposable(disposer: Disposable) {
        // Holds one disposer; a later call replaces the earlier reference, so only the last one is
        // disposed in onCleared.
        disposable = disposer
    }

    override fun onStart() {
        super.onStart()
    }

    override fun setVideoPlayerCallback(callback: VideoPlayerCallback?) {
        videoPlayerCallback = callback
    }
}
