/*
 * Drives the now-playing hero slide by turning the hero state from HeroStateManager, together with
 * the current show, track and player service, into LiveData that the slide's view binds to.
 * bindSlide checks whether a favourites feature exists and runs one update with the current state.
 * It then registers observers on hero state, player info, episode progress, favourites and the
 * player, and onCleared removes each of them. Hero-state changes, player-info changes and new
 * queue items all lead into updateState, which recomputes titles, images, fallbacks and flags in
 * one pass. Progress and favourite values are also written directly by their own listeners.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1

import app.actions.ActionType
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import app.content.AppManager
import favourites.Favourite
import favourites.FavouritesManager
import hero.HeroSlideViewModel
import herostate.HeroState
import herostate.HeroStateManager
import resources.FeatureIconRes
import resources.FeedImageId
import resources.HeroImageRes
import media.playback.BearerService
import media.playback.BearerType
import media.playback.PlaybackQueue
import media.playback.Player
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.PlayerInfo
import media.playback.PlaylistObserver
import theme.HeroIconColor
import theme.ContentDescriptionSource
import app.viewmodel.BaseViewModel
import consent.ConsentItemType

/**
 * All collaborators arrive through the constructor and are read-only, so the getters below only
 * expose them.
 */
class NowPlaying1VM(
    private val strings: Languages.Language.Strings,
    private val style: Styles.Style,
    private val primaryColor: ContentDescriptionSource,
    private val heroIconColor: HeroIconColor,
    private val player: Player
) : HeroSlideViewModel<NowPlaying1VM.Callbacks>() {

    interface Callbacks : BaseViewModel.BaseView<NowPlaying1VM> {
        fun handleAction(actionType: ActionType)
    }

    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    /**
     * Written only by playbackStateObserver; refreshObserver and the queue listener replay this
     * stored value rather than asking HeroStateManager again.
     */
    private var playbackState = HeroState.STATE_UNKNOWN

    private val active = MutableLiveData<Boolean>()
    private val controlsVisible = MutableLiveData<Boolean>()
    private val liveVisible = MutableLiveData<Boolean>()
    private val heroTitle = MutableLiveData<String>()
    private val imageUrl = MutableLiveData<String>()
    private val fallbackImageUrl = MutableLiveData<String>()
    private val imageId = MutableLiveData<Int>()
    private val playable = MutableLiveData<Boolean>()
    private val playing = MutableLiveData<Boolean>()
    private val trackTitle = MutableLiveData<String>()
    private val trackArtist = MutableLiveData<String>()
    private val artistVisible = MutableLiveData<Boolean>()
    private val titleVisible = MutableLiveData<Boolean>()
    private val indicatorState = MutableLiveData<Int>()
    private val heroImageVisible = MutableLiveData<Boolean>()
    private val episodeProgress = MutableLiveData<Int>()
    private val progress = MutableLiveData<Int>()

    private val playbackStateObserver = Observer<HeroState> {
        playbackState = it
        updateState(it)
    }
    private fun updateState(state: HeroState) {
        // An unknown state leaves every LiveData at its previous value, or unset before the first
        // known state.
        if (state == HeroState.STATE_UNKNOWN) return

        val buffering = HeroStateManager.isBuffering(state)
        val playingActive = HeroStateManager.isPlayingActive(state)
        val isCooling = HeroStateManager.isCooling(state)
        val slideActive = HeroStateManager.isSlideActive(state)
        val media = HeroStateManager.isMedia(state)

        val show = ScheduleFeedRepo.getCurrentShow()
        val track = TracksFeedRepo.getCurrentNowPlaying()
        val service = player.getCurrentService()
        playing.value = buffering
        // With no current track, favourite keeps its previous value instead of being cleared.
        track?.let { newTrack ->
            if (FavouritesManager.isFavourite(newTrack)) {
                favourite.value = true
            } else {
                favourite.value = false
            }
        }
        // May be set to null; showFavouriteDialog and favouritesObserver then do nothing.
        trackType = track
        // The favourite button needs all three flags: a buffering state, a favourites feature and
        // a playingActive state.
        favouriteEnabled.value = buffering && hasFavourites && playingActive

        controlsVisible.value = isCooling || media
        // Only STATE_TWO, STATE_FIVE and STATE_SIX show the live marker.
        liveVisible.value = state == HeroState.STATE_TWO || state == HeroState.STATE_FIVE || state == HeroState.STATE_SIX
        indicatorState.value = if (buffering) 1 else 2
        heroImageVisible.value = !slideActive
        heroTitle.value =
            if (buffering && (isCooling || !playingActive)) {
                strings.schedule_programme_onair
            } else {
                strings.schedule_programme_nowplaying
            }
        // When buffering, a cooling state shows the show's episode title, otherwise the track
        // title. When not buffering, the service title is used only for media states, and null
        // hides the title through titleVisible.
        trackTitle.value =
            if (buffering) {
                if (isCooling) {
                    show?.getEpisodeTitle()
                } else {
                    track?.getTrackTitle()
                }
            } else if (media) {
                player.getCurrentService()?.getTitle()
            } else {
                null
            }
        titleVisible.value = !trackTitle.value.isNullOrEmpty()
        // Unlike the title, the artist has no media case: outside buffering states it is always
        // null, so artistVisible becomes false.
        trackArtist.value =
            if (buffering) {
                if (isCooling) {
                    show?.getTime()
                } else {
                    track?.getTrackArtist()
                }
            } else {
                null
            }
        artistVisible.value = !trackArtist.value.isNullOrEmpty()

        val heroImageUrl = heroSlide?.getUrl()

        val stationId = AppManager.getCurrentStation()?.getStationId()
        // heroId is null when there is no current station, and the fallback ids below that reuse
        // it are then null too.
        val heroId = stationId?.let {
            HeroImageRes(
                it,
                Startup.HeroType.NOW_PLAYING_THEME_1
            ).resolve()
        }

        // An active slide always shows the slide's own image. Otherwise the image source follows
        // the same buffering, cooling and media choice as the title.
        val newImageUrl = if (slideActive) {
            heroImageUrl
        } else {
            if (buffering) {
                if (isCooling) {
                    show?.getWidescreenImage()
                } else {
                    track?.getTrackImageUrl()
                }
            } else if (media) {
                player.getCurrentService()?.getImageUrl()
            } else {
                null
            }
        }
        imageUrl.value = newImageUrl
        // Live shows keep the hero slide image as their fallback
        val fallbackImage = if (slideActive) {
            heroImageUrl
        } else {
            if (buffering) {
                if (isCooling) {
                    heroImageUrl
                } else {
                    AppManager.getFeatureImageUrl(Startup.FeatureType.TRACK)
                }
            } else {
                if (service is ODItem) {
                    service.getFeed().getThumbnailImageUrl()
                } else if (service is Episode) {
                    AppManager.getFeatureImageUrl(Startup.FeatureType.SCHEDULE)
                } else {
                    null
                }
            }
        }
        fallbackImageUrl.value = fallbackImage
        // Resolves a resource id that mirrors the fallback URL case by case, so the view has a
        // local image when the URLs fail to load.
        val fallbackId = if (slideActive) {
            heroId
        } else {
            if (buffering) {
                if (isCooling) {
                    heroId
                } else {
                    AppManager.getFeatureIconRes(Startup.FeatureType.TRACK)
                }
            } else {
                if (service is ODItem) {
                    val featureId = service.getFeature().getId()
                    val feedId = service.getFeed().getId()
                    // All three ids must be present; if any is missing, the id is null rather than
                    // a partial lookup.
                    if (stationId != null && featureId != null && feedId != null) {
                        FeedImageId(
                            stationId,
                            featureId,
                            feedId
                        ).resolve()
                    } else {
                        null
                    }
                } else if (service is Episode) {
                    // Only the first schedule feature is used, and the station id is fetched only
                    // when that feature has an id.
                    val scheduleFeature = AppManager.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
                    val featureId = scheduleFeature?.getId()
                    val scheduleStationId = featureId?.let { AppManager.getCurrentStation()?.getStationId() }
                    if (featureId != null && scheduleStationId != null) {
                        FeatureIconRes(
                            scheduleStationId,
                            featureId
                        ).resolve()
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
        imageId.value = fallbackId
        // Only STATE_ONE, STATE_THREE and STATE_FOUR make the slide unplayable; every other known
        // state, including STATE_UNKNOWN's early return aside, leaves it playable.
        playable.value =
            state != HeroState.STATE_ONE &&
                    state != HeroState.STATE_THREE &&
                    state != HeroState.STATE_FOUR
        // Uses the same expression as controlsVisible, so the two values are equal after each
        // update.
        active.value = isCooling || media
    }

    /**
     * Player info changes re-run the update with the last stored state; while playbackState is
     * still STATE_UNKNOWN, this returns without changing anything.
     */
    private val refreshObserver = Observer<PlayerInfo?> {
        updateState(playbackState)
    }

    private var trackType: TrackType? = null
    private var hasFavourites = false

    /**
     * Feeds episodeProgress from the schedule repo, separately from progress, which tracks
     * on-demand playback.
     */
    private val progressObserver = Observer<Int> {
        episodeProgress.value = it
    }

    private val playerListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: PlayerEvent) {
            // Only progress events from IP_OD playback are taken; missing event data sets progress
            // to 0.
            if (evt.getKind() == BearerType.IP_OD && evt.getEventType() == PlayerEvent.Type.PROGRESS) {
                progress.value =
                    evt.getData()?.getInt(
                        "progress",
                        0
                    ) ?: 0
            }
        }
    }

    private val playerStateListener = object : PlaylistObserver {
        override fun onSourceChanged(queue: PlaybackQueue?) {}
        // A newly added queue item reseeds progress from the player before the state is recomputed
        // for the new service.
        override fun onItemAdded(service: BearerService?) {
            progress.value = player.getProgress()
            updateState(playbackState)
        }
    }

    private val favouriteEnabled = MutableLiveData<Boolean>()
    private val favourite = MutableLiveData<Boolean>()
    /**
     * Re-checks the last stored track whenever the favourites list changes; with no track,
     * favourite is left alone.
     */
    private val favouritesObserver = Observer<List<Favourite>> { trackType?.let { favourite.value = FavouritesManager.isFavourite(it) } }

    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        // Read before the first update, which enables the favourite button from it.
        hasFavourites = AppManager.getFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()
        updateState(HeroStateManager.getCurrentState())
        // The immediate update above means the slide is filled before the first observer callback
        // arrives.
        HeroStateManager.observe(playbackStateObserver)

        AppManager.observePlayerInfo(refreshObserver)
        ScheduleFeedRepo.startObservingCurrentEpisodeProgress(progressObserver)
        player.addListener(playerListener)
        player.addQueueListener(playerStateListener)
        // Favourites are observed only when the feature exists, while onCleared removes the
        // observer in either case.
        if (hasFavourites) {
            FavouritesManager.observe(favouritesObserver)
        }
    }
    override fun onCleared() {
        super.onCleared()
        HeroStateManager.removeObserver(playbackStateObserver)
        AppManager.removePlayerInfoObserver(refreshObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisodeProgress(progressObserver)
        player.removeListener(playerListener)
        player.removeQueueListener(playerStateListener)
        FavouritesManager.removeObserver(favouritesObserver)
    }

    /**
     * Null title and artist become empty strings; the image URLs and id are passed on as they are,
     * including null.
     */
    override fun getViewState(): ConsentItemType {
        return ConsentItemType(
            imageUrl.value,
            fallbackImageUrl.value,
            imageId.value,
            trackTitle.value ?: "",
            trackArtist.value ?: ""
        )
    }

    fun getLiveVisible(): MutableLiveData<Boolean> = liveVisible
    fun getImageId(): MutableLiveData<Int> = imageId
    fun getFallbackImageUrl(): MutableLiveData<String> = fallbackImageUrl
    fun getImageUrl(): MutableLiveData<String> = imageUrl
    fun getPlayable(): MutableLiveData<Boolean> = playable
    fun getHeroIconColor(): HeroIconColor = heroIconColor
    fun getPlaying(): MutableLiveData<Boolean> = playing
    fun getActive(): MutableLiveData<Boolean> = active
    fun getProgress(): MutableLiveData<Int> = progress
    fun getHeroTitle(): MutableLiveData<String> = heroTitle
    fun getHeroImageVisible(): MutableLiveData<Boolean> = heroImageVisible
    fun getPlayer(): Player = player
    fun getPrimaryColor(): ContentDescriptionSource = primaryColor
    fun getControlsVisible(): MutableLiveData<Boolean> = controlsVisible
    fun getEpisodeProgress(): MutableLiveData<Int> = episodeProgress
    fun getStyle(): Styles.Style = style
    fun getTrackArtist(): MutableLiveData<String> = trackArtist
    fun getArtistVisible(): MutableLiveData<Boolean> = artistVisible
    fun getTrackTitle(): MutableLiveData<String> = trackTitle
    fun getIndicatorState(): MutableLiveData<Int> = indicatorState
    fun getTitleVisible(): MutableLiveData<Boolean> = titleVisible
    fun getFavouriteEnabled(): MutableLiveData<Boolean> = favouriteEnabled
    fun getFavourite(): MutableLiveData<Boolean> = favourite

    fun onMoreInfoClicked() {
        view?.handleAction(ActionType.MORE_INFO)
    }

    fun onMoreClicked() {
        view?.handleAction(ActionType.MORE)
    }

    fun showFavouriteDialog() {
        // Does nothing without a current activity or a stored track.
        AppLifecycleManager.currentActivity?.let { activity ->
            trackType?.let { trackType ->
                FavouritesManager.toggleFavourite(
                    activity,
                    trackType
                ) { isFavourite ->
                    if (!isFavourite) {
                        // Only a false result changes the local value: true becomes false, false
                        // becomes true and null stays null. A true result leaves favourite as it
                        // was.
                        val fav = favourite.value
                        favourite.value = if (fav != null) !fav else null
                    }
                }
            }
        }
    }

}
