/*
 * Drives one track row. bind works out a tinted now-playing overlay colour, stores the track,
 * binds a child playable view model and an optional advert, and registers two observers. The
 * now-playing observer sets nowPlayingFlag when the current title and artist match the track, and
 * the preview observer refreshes previewing from TrackPreview. Both observers stay registered
 * until onCleared removes them, and bind must run first so that clicks and previews have a track
 * to act on.
 */
package com.renvolia.templateapp.viewmodel.adapter.tracks

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.actions.ActionType
import app.content.ActivityViewModelLazy
import app.content.AppManager
import app.util.toColorInt
import app.viewmodel.BaseViewModel
import app.viewmodel.BaseViewModel.BaseView
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import kotlin.math.roundToInt
import media.playback.BearerService
import media.playback.PlayerEvent.PlaybackState
import player.PlaybackController as PlayerService
import preview.PreviewState
import preview.TrackPreview
import theme.ContentDescriptionSource

class TrackItemVM(val style: Styles.Style,
                  val strings: Languages.Language.Strings,
                  val primaryColor: ContentDescriptionSource) : BaseViewModel<TrackItemVM.Callbacks>() {

    interface Callbacks : BaseView<TrackItemVM> {
        fun onMenuAction(action: ActionType, trackType: TrackType)
    }

    /**
     * The app's primary colour with its alpha replaced by the styled overlay opacity, or null when
     * no primary colour is set.
     */
    var nowPlayingColor: Int? = null
        private set

    private var layoutType: Startup.LayoutType? = null

    var trackType: TrackType? = null
        private set

    var featureImageUrl: String? = null
        private set

    var featureIconRes: Int? = null
        private set

    var hasFavourites: Boolean = false
        private set

    val nowPlayingFlag = MutableLiveData<Boolean>()

    private val playableItemVMLazy = ActivityViewModelLazy(this, TrackPlayableItemVM::class)
    val playableItemVM : TrackPlayableItemVM
        get() = playableItemVMLazy.value

    private val advertVMLazy = ActivityViewModelLazy(this, MPUAdvertVM::class)
    val advertVM : MPUAdvertVM
        get() = advertVMLazy.value

    val previewing = MutableLiveData<Boolean>(false)

    /**
     * Kept as fields so that onCleared can remove the same instances that bind registered.
     */
    private val nowPlayingObserver: Observer<NowPlaying?> = Observer {
        updateNowPlaying(it)
    }

    private val previewObserver: Observer<List<PreviewState>> = Observer {
        updatePreviewState(it)
    }

    fun bind(theme: Startup.LayoutType,
             track: TrackType,
             playableItem: BearerService,
             advert: Startup.Advert? = null,
             position: Int) {

        // Overlay alpha defaults to fully transparent when no opacity is styled
        val alpha = style.nowPlayingOverlayOpacity?.let { alphaAsFrac ->
            (alphaAsFrac * 255).roundToInt()
        } ?: 0
        nowPlayingColor = AppManager.primaryColor?.let { colorString ->
            val primaryColor = colorString.toColorInt()
            Color.argb(alpha, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor))
        }

        this.layoutType = theme
        this.trackType = track
        this.featureImageUrl = AppManager.getFeatureImageUrl(Startup.FeatureType.TRACK)
        this.featureIconRes = AppManager.getFeatureIconRes(Startup.FeatureType.TRACK)
        TracksFeedRepo.startObservingCurrentNowPlaying(nowPlayingObserver)
        // True when at least one favourites feature is configured.
        this.hasFavourites = AppManager.getFeaturesByType(Startup.FeatureType.FAVOURITES).firstOrNull() != null
        // The track is played as a one-item queue through PlayerService.
        playableItemVM.bind(playableItem, listOf(playableItem), PlayerService)
        // Seeded here so the flag is correct before previewObserver first reports.
        previewing.value = TrackPreview.isPreviewing(track)
        TrackPreview.addObserver(previewObserver)

        // The advert is bound only when one is supplied, and position is passed through unchanged.
        advert?.let {
            advertVM.bind(advert, position)
        }

    }

    fun onMoreClicked() {
        trackType?.let {
            view?.onMenuAction(ActionType.MORE, it)
        }
    }

    fun onPlayClicked() {
        // The station counts as playing only while the controller is PLAYING or BUFFERING and its
        // current service equals the current station. In that case the repo is told before
        // playback toggles.
        val shouldStopStation = PlayerService.let {
            when (it.playbackState) {
                PlaybackState.PLAYING, PlaybackState.BUFFERING -> {
                    it.currentService == AppManager.currentStation
                }
                else -> false
            }
        }
        if (shouldStopStation) {
            TracksFeedRepo.trackPreviewDidStartWhileStationWasPlaying()
        }
        playableItemVM.togglePlayback()
    }

    /**
     * Needs both a current activity and a bound track; otherwise no preview starts.
     */
    fun startPreview() {
        AppLifecycleManager.currentActivity?.let { activity ->
            trackType?.let {
                TrackPreview.startPreview(activity, it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)
        TrackPreview.removeObserver(previewObserver)
    }

    /**
     * Matching uses only title and artist equality, so any other track with the same pair also
     * sets the flag. postValue lets the observer fire from any thread.
     */
    private fun updateNowPlaying(nowPlaying: NowPlaying?) {
        val isPlaying = nowPlaying?.let {
            trackType?.title == it.trackTitle && trackType?.artist == it.trackArtist
        } ?: false
        nowPlayingFlag.postValue(isPlaying)
    }

    /**
     * The list itself is ignored, and the flag is re-read from TrackPreview for this track.
     * Setting value directly requires the main thread.
     */
    private fun updatePreviewState(previewStateList: List<PreviewState>) {
        trackType?.let { previewing.value = TrackPreview.isPreviewing(it) }
    }

}
