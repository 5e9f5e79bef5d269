/*
 * Drives a home hero slide that shows what is playing now, using the hero state, the current
 * schedule show, the now-playing track and the current playback service to fill LiveData fields
 * with the title, images, icon and visibility for the layout. bindSlide renders once, starts an
 * AudioPlayer if a service is already current, and registers observers on HeroStateManager,
 * AppManager player info, PlaybackController and, when a favourites feature exists,
 * FavouritesManager. Hero-state and player-info events re-render through updateHeroState, an added
 * playlist item restarts playback, and favourites events only refresh trackFavourite. onCleared
 * releases the player and removes every observer. trackTitle, trackArtist and trackType keep the
 * last rendered values for the consent view state and the favourite toggle.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying

import app.actions.ActionType
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import consent.ConsentItemType
import app.content.AppManager
import favourites.Favourite
import favourites.FavouritesManager
import herostate.HeroState
import herostate.HeroStateManager
import resources.FeatureIconRes
import hero.HeroSlideViewModel
import audio.AudioPlayer
import media.playback.BearerService
import media.playback.PlaybackQueue
import media.playback.PlayerInfo
import media.playback.PlaylistObserver
import player.PlaybackController
import theme.ContentDescriptionSource
import theme.HeroIconColor
import app.viewmodel.BaseViewModel

class HomeTwoNowPlayingVM(
        private val strings: Languages.Language.Strings,
        val style: Styles.Style,
        val primaryColor: ContentDescriptionSource,
        val heroIconColor: HeroIconColor) : HeroSlideViewModel<HomeTwoNowPlayingVM.Callbacks>() {

    /**
     * Implemented by the bound view, which gets MORE_INFO and MORE actions from the click handlers
     * below.
     */
    interface Callbacks : BaseViewModel.BaseView<HomeTwoNowPlayingVM> {
        fun handleAction(action: ActionType)
    }

    // ── Live data bound to layout ─────────────────────────────────────────────

    val contentVisible    = MutableLiveData<Boolean?>()
    /**
     * True only in the service states (FIVE, SIX) and the show state (THREE); false for track
     * states and the fallback.
     */
    val mediaVisible      = MutableLiveData<Boolean?>()
    val titleText         = MutableLiveData<String?>()
    val imageUrl          = MutableLiveData<String?>()
    val fallbackImageUrl  = MutableLiveData<String?>()
    val heroIconRes       = MutableLiveData<Int?>()

    /**
     * Holds the one AudioPlayer this view model owns; startPlayback releases the old one before
     * replacing it, and onCleared releases the last one.
     */
    val playback          = MutableLiveData<AudioPlayer?>()

    // ── Now-playing / favourites ──────────────────────────────────────────────

    private var trackTitle:         String? = null
    private var trackArtist:        String? = null
    /**
     * Set from FavouritesManager for the now-playing track on each render; onFavouriteClicked
     * flips it back when a toggle is not saved.
     */
    val trackFavourite    = MutableLiveData<Boolean?>()
    /**
     * True only in STATE_ONE or STATE_TWO, and then only if the station has a favourites feature.
     */
    val favouriteChecked  = MutableLiveData<Boolean?>()
    /**
     * The now-playing track from the last render, or null if none; onFavouriteClicked does nothing
     * while it is null.
     */
    private var trackType: TrackType? = null

    // ── Area ──────────────────────────────────────────────────────────────────

    var areaName: String? = null
        /**
         * Read once at the end of bindSlide and not refreshed afterwards.
         */
        private set

    // ── Private state ─────────────────────────────────────────────────────────

    private var heroSlide: Startup.Station.Feature.HeroSlide? = null
    /**
     * Changed only by hero-state events; bindSlide renders the current state without storing it
     * here, so a player-info event before any hero-state event renders STATE_UNKNOWN and returns
     * at once.
     */
    private var heroState = HeroState.STATE_UNKNOWN
    /**
     * Decides both whether favouriteChecked can be true and whether the favourites observer is
     * registered.
     */
    private var hasFavourites = false

    /**
     * Extension functions on the view model, called by the observer fields below with the view
     * model as receiver.
     */
    companion object {

        /**
         * Called by [FavouritesManager] observers.
         * Updates [trackFavourite] for the current track.
         */
        private fun HomeTwoNowPlayingVM.refreshFavourite(@Suppress("UNUSED_PARAMETER") favourites: List<Favourite>) {
            // The list passed in is ignored. The flag is re-read from FavouritesManager for the track
            // last seen by updateHeroState.
            trackType?.let { trackFavourite.value = FavouritesManager.isFavourite(it) }
        }

        /**
         * Stored first so later player-info events can re-render with this state.
         */
        private fun HomeTwoNowPlayingVM.onHeroStateChanged(newState: HeroState) {
            heroState = newState
            updateHeroState(newState)
        }

        /**
         * Repeats the render with the stored hero state, which picks up new values from the
         * schedule, track and service sources.
         */
        private fun HomeTwoNowPlayingVM.onPlayerInfoChanged(event: PlayerInfo?) {
            // The event is not inspected. Any player info change re-renders with the last known hero
            // state.
            updateHeroState(heroState)
        }

        /**
         * Lets the anonymous PlaylistObserver reach the private startPlayback through the
         * enclosing view model.
         */
        private fun HomeTwoNowPlayingVM.startPlaybackFor(service: BearerService) {
            startPlayback(service)
        }
    }

    // ── State machine ─────────────────────────────────────────────────────────

    private fun updateHeroState(state: HeroState) {
        // An unknown state leaves every LiveData as it was, rather than clearing it.
        if (state == HeroState.STATE_UNKNOWN) return

        // The three sources are read again on every render, so each branch shows their values as
        // they are at that moment.
        val currentShow    = ScheduleFeedRepo.getCurrentShow()
        val nowPlaying     = TracksFeedRepo.getCurrentNowPlaying()
        val currentService = PlaybackController.currentService

        // With no track, trackFavourite keeps its old value, but trackType still becomes null,
        // which turns off the favourite toggle.
        nowPlaying?.let { trackFavourite.value = FavouritesManager.isFavourite(it) }
        trackType = nowPlaying

        when (state) {
            HeroState.STATE_ONE, HeroState.STATE_TWO -> {
                favouriteChecked.value = hasFavourites
                trackTitle  = nowPlaying?.trackTitle
                trackArtist = nowPlaying?.trackArtist
                // For example, title "Song" and artist "Band" give "Song - Band"; a missing part is left out.
                titleText.value = listOfNotNull(trackTitle, trackArtist).joinToString(" - ")
                contentVisible.value = true
                imageUrl.value      = nowPlaying?.trackImageUrl
                // The TRACK feature image acts as the fallback when the track has no image of its
                // own.
                fallbackImageUrl.value = AppManager.getFeatureImageUrl(Startup.FeatureType.TRACK)
                heroIconRes.value   = AppManager.getFeatureIconRes(Startup.FeatureType.TRACK)
                mediaVisible.value  = false
            }

            // Service states take their title and image from the current playback service, and
            // only an ODItem or an Episode gets a fallback image or an icon.
            HeroState.STATE_FIVE, HeroState.STATE_SIX -> {
                favouriteChecked.value = false
                trackTitle  = currentService?.title
                trackArtist = null
                // A service with no title shows an empty string, and trackTitle stays null, which
                // getViewState also maps to "".
                titleText.value      = trackTitle ?: ""
                contentVisible.value = true
                imageUrl.value     = currentService?.imageUrl
                fallbackImageUrl.value = when {
                    currentService is ODItem -> currentService.feed.thumbnailImageUrl
                    currentService is Episode -> AppManager.getFeatureImageUrl(Startup.FeatureType.SCHEDULE)
                    else -> null
                }
                // The icon needs both a feature id and the current station id, and a missing one
                // gives null; an Episode uses the first SCHEDULE feature.
                heroIconRes.value  = when {
                    currentService is ODItem ->
                        currentService.feature.id
                            ?.let { featureId ->
                                AppManager.getCurrentStation()?.stationId?.let { stationId ->
                                    FeatureIconRes(stationId, featureId).resolve()
                                }
                            }
                    currentService is Episode ->
                        AppManager.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()?.id
                            ?.let { featureId ->
                                AppManager.getCurrentStation()?.stationId?.let { stationId ->
                                    FeatureIconRes(stationId, featureId).resolve()
                                }
                            }
                    else -> null
                }
                mediaVisible.value = true
            }

            HeroState.STATE_THREE -> {
                favouriteChecked.value = false
                trackTitle  = currentShow?.title
                trackArtist = null
                // In this branch alone, titleText can be null when no show is current.
                titleText.value      = trackTitle
                contentVisible.value = true
                // Without a square show image, the main image and the fallback are the same hero
                // image.
                imageUrl.value       = currentShow?.squareImage ?: AppManager.getHeroImageUrl(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                fallbackImageUrl.value = AppManager.getHeroImageUrl(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                heroIconRes.value    = AppManager.getHeroImageRes(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                mediaVisible.value   = true
            }

            else -> {
                // Any other known state hides the content and shows the hero's default image and
                // icon.
                favouriteChecked.value = false
                trackTitle  = null
                trackArtist = null
                titleText.value      = ""
                contentVisible.value = false
                imageUrl.value       = AppManager.getHeroImageUrl(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                fallbackImageUrl.value = AppManager.getHeroImageUrl(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                heroIconRes.value    = AppManager.getHeroImageRes(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                mediaVisible.value   = false
            }
        }
    }

    // ── Playback lifecycle ────────────────────────────────────────────────────

    // Releases the current player and sets up a new one for the given service.
    private fun startPlayback(service: BearerService) {
        // Releasing first keeps just one live player; without it, the replaced player would never
        // be released.
        playback.value?.release()
        playback.value = AudioPlayer().apply {
            // The queue holds only this one service.
            start(service, listOf(service), PlaybackController)
        }
    }

    // ── Data binding ──────────────────────────────────────────────────────────

    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        // With no current service, no player is created here, and the first one comes from
        // onItemAdded.
        PlaybackController.currentService?.let { startPlayback(it) }
        // Read before the first render, which sets favouriteChecked from it.
        hasFavourites = AppManager.getFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()
        val currentHeroState = HeroStateManager.getCurrentState()
        updateHeroState(currentHeroState)
        // Observers are added after the first render, so the slide shows content even if no event
        // arrives.
        HeroStateManager.observe(heroStateObserver)
        AppManager.observePlayerInfo(playerInfoObserver)
        PlaybackController.addListener(serviceListener)
        // Registered only when a favourites feature exists, while onCleared removes it either way.
        if (hasFavourites) {
            FavouritesManager.observe(favouritesObserver)
        }
        areaName = AppManager.areaLiveDataValue?.name
    }

    /**
     * These fields are set during construction, before bindSlide can run, although they appear
     * after it in the source.
     */
    private val heroStateObserver   = Observer<HeroState>    { onHeroStateChanged(it) }
    private val playerInfoObserver  = Observer<PlayerInfo?> { onPlayerInfoChanged(it) }
    private val serviceListener     = object : PlaylistObserver {
        override fun onItemAdded(service: BearerService?) {
            // Every non-null added item replaces the current player, and null items are ignored.
            service?.let { startPlaybackFor(it) }
        }
        // Changes of source do not affect this slide.
        override fun onSourceChanged(source: PlaybackQueue) {}
    }
    private val favouritesObserver  = Observer<List<Favourite>>  { refreshFavourite(it) }

    override fun onCleared() {
        super.onCleared()
        // Without this release, the player stays alive after the view model is gone.
        playback.value?.release()
        HeroStateManager.removeObserver(heroStateObserver)
        AppManager.removePlayerInfoObserver(playerInfoObserver)
        PlaybackController.removeListener(serviceListener)
        FavouritesManager.removeObserver(favouritesObserver)
    }

    // ── Actions ───────────────────────────────────────────────────────────────

    fun onMoreInfoClicked() { view?.handleAction(ActionType.MORE_INFO) }
    fun onMoreClicked()     { view?.handleAction(ActionType.MORE) }

    fun onFavouriteClicked() {
        // Nothing happens when there is no current activity or no now-playing track.
        val activity = AppLifecycleManager.currentActivity ?: return
        val item     = trackType ?: return
        FavouritesManager.toggleFavourite(activity, item) { favourited ->
            // Not saved — revert the toggled value.
            if (!favourited) trackFavourite.value = trackFavourite.value?.not()
        }
    }

    // ── Consent ───────────────────────────────────────────────────────────────

    override fun getViewState() = ConsentItemType(
        imageUrl    = imageUrl.value,
        imageIcon   = fallbackImageUrl.value,
        iconRes     = heroIconRes.value,
        title       = trackTitle ?: "",
        subtitle    = trackArtist ?: ""
    )
}
