/*
 * Drives the hero area's option buttons and its like toggle. onSlideChanged checks for a
 * FAVOURITES feature and, if one exists, starts observing favourites. It must run before
 * buildActions for LIKE to appear. buildActions reads AppManager contact data and the metadata
 * state, builds the visible and overflow action lists, and captures the now-playing track. The
 * favourites observer and the LIKE action both work on that captured track to keep likeState
 * current. All other actions go to the view's onAction, and the observer is removed when the view
 * detaches.
 */
package com.renvolia.templateapp.viewmodel.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.actions.ActionSelectionListener
import app.actions.ActionType
import app.actions.OptionButtonSet
import app.content.AppManager
import favourites.Favourite
import favourites.FavouritesManager
import theme.ContentDescriptionSource
import theme.HeroIconColor
import app.metadata.MetaDataChecks
import metadata.MetaDataState
import app.viewmodel.BaseViewModel
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo

/**
 * # HomeHeroOptionsVM
 *
 * ## Description
 * The logic object for the Hero Options
 *
 */
class HomeHeroOptionsVM : BaseViewModel<HomeHeroOptionsVM.Listener>(),
    ActionSelectionListener {

    companion object

    ///////////////////////////////////////////////////////////////////////
    // logic objects
    ///////////////////////////////////////////////////////////////////////

    // private
    private var hasFavourites: Boolean = false
    /**
     * Set by each buildActions call; while null, LIKE does nothing and the favourites observer
     * leaves likeState alone.
     */
    private var currentTrack: TrackType? = null

    // accessors
    lateinit var style: Styles.Style
    lateinit var heroIcons: ContentDescriptionSource
    lateinit var heroIconColor: HeroIconColor


    ///////////////////////////////////////////////////////////////////////
    // ui state (lifecycle-tracked)
    ///////////////////////////////////////////////////////////////////////

    val actions = MutableLiveData<OptionButtonSet?>()
    /**
     * Null until a track is resolved; the UI reads this for the like button.
     */
    val likeState = MutableLiveData<Boolean>()

    ///////////////////////////////////////////////////////////////////////
    // overrides
    ///////////////////////////////////////////////////////////////////////


    override fun onViewDetached() {
        super.onViewDetached()
        // Pairs with the observe call in onSlideChanged.
        FavouritesManager.removeObserver(favouritesObserver)
    }

    ///////////////////////////////////////////////////////////////////////
    // action methods
    ///////////////////////////////////////////////////////////////////////

    fun onSlideChanged(slide: Startup.Station.Feature.HeroSlide) {
        // Recomputed on every slide change and read later by buildActions.
        hasFavourites = AppManager.getFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()
        if (hasFavourites) FavouritesManager.observe(favouritesObserver)
    }

    fun buildActions(metaDataState: MetaDataState) {
        val hasEmail = !AppManager.email.isNullOrEmpty()
        val hasTelephone = !AppManager.telephone.isNullOrEmpty()
        val hasSms = !AppManager.getSmsNumber().isNullOrEmpty()
        val hasRecord = !AppManager.recordAudioUrls.isNullOrEmpty()
        val hasLikeChecks = MetaDataChecks.supportsLike(metaDataState)
        val hasTrackInfo = MetaDataChecks.hasTrackInfo(metaDataState)
        val hasArtistInfo = MetaDataChecks.hasArtistInfo(metaDataState)
        // LIKE needs both a FAVOURITES feature and metadata that supports liking.
        val hasLike = hasFavourites && hasLikeChecks
        val hasWhatsApp = !AppManager.getWhatsApp().isNullOrEmpty()

        // Resolve initial like state from current NowPlaying
        val nowPlaying = TracksFeedRepo.getCurrentNowPlaying()
        // With nothing playing, likeState keeps its previous value.
        nowPlaying?.let { np ->
            likeState.value = FavouritesManager.isFavourite(np)
        }
        currentTrack = nowPlaying

        val list = ArrayList<ActionType>()
        val overflowList = ArrayList<ActionType>()
        // The visible count before overflow starts; lists longer than this get a MORE entry.
        val countForCarousel = 3
        // SHARE is always the first action.
        list.add(ActionType.SHARE)
        if (hasLike) list.add(ActionType.LIKE)
        if (hasRecord) list.add(ActionType.RECORD_MESSAGE)
        if (hasTelephone) list.add(ActionType.CALL_US)
        if (hasEmail) list.add(ActionType.EMAIL_US)
        if (hasSms) list.add(ActionType.TEXT_US)
        if (hasWhatsApp) list.add(ActionType.WHATS_APP)

        if (list.size > countForCarousel) {
            // overflowList copies every entry from index 3 onward before MORE is appended,
            // and list keeps all entries. Example: SHARE, LIKE, CALL_US, EMAIL_US gives list
            // SHARE, LIKE, CALL_US, EMAIL_US, MORE and overflowList EMAIL_US.
            overflowList.addAll(list.subList(countForCarousel, list.count()))
            list.add(ActionType.MORE)
        }

        // MORE_INFO is added after the overflow check, so it never counts toward the threshold.
        // Example: SHARE alone plus track info gives SHARE, MORE_INFO and an empty overflow list.
        if (hasTrackInfo || hasArtistInfo) list.add(ActionType.MORE_INFO)

        actions.value = OptionButtonSet(list, overflowList)
    }

    ///////////////////////////////////////////////////////////////////////
    // click handling methods
    ///////////////////////////////////////////////////////////////////////

    override fun onActionSelected(type: ActionType) {

        // LIKE is handled here and never reaches the view's onAction.
        if (type == ActionType.LIKE) {
            val activity = AppLifecycleManager.currentActivity
            val track = currentTrack
            // Without a current activity or a captured track the tap is ignored.
            if (activity == null || track == null) return
            // On failure the callback inverts likeState, and a null value stays null. On success
            // nothing happens here; the favourites observer, when registered, recomputes
            // likeState.
            FavouritesManager.toggleFavourite(activity, track) { success ->
                if (!success) {
                    val prev = likeState.value
                    likeState.value = prev?.not()
                }
            }
        } else view?.onAction(type)
    }

    ///////////////////////////////////////////////////////////////////////
    // listeners
    ///////////////////////////////////////////////////////////////////////

    private val favouritesObserver = Observer<List<Favourite>> {
        // The emitted list is ignored; the like state is recomputed by asking FavouritesManager
        // about the captured track.
        currentTrack?.let { track ->
            likeState.value = FavouritesManager.isFavourite(track)
        }
    }


    ///////////////////////////////////////////////////////////////////////
    // UI interface methods
    ///////////////////////////////////////////////////////////////////////

    interface Listener : BaseViewModel.BaseView<HomeHeroOptionsVM> {
        /**
         * Receives every action except LIKE.
         */
        fun onAction(type: ActionType)
    }

}
