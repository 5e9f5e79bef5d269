/*
 * Backs a YouTube feed list. load stores the station, feature and feed ids, resolves the feature
 * and feed, points items at the repository's LiveData for the feed, keeps the navigator and binds
 * the view. Selecting an item asks that navigator to open the YouTube item detail page with the
 * current feature and feed. Swipe-to-refresh reloads the feed through AppManager using the stored
 * ids and sets loading to false when the reload callback runs. onCleared disposes the kept
 * disposable and drops the refresh listener.
 */
package com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed

import androidx.lifecycle.MutableLiveData
import app.actions.ItemCollapseListener
import app.content.AppManager
import disposables.Disposable
import navigation.ContentNavigator
import widget.SwipeRefreshListener
import app.viewmodel.BaseViewModel
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem

class YouTubeFeedFragmentVM : BaseViewModel<YouTubeFeedFragmentVM.Callbacks>() {

    ////////////////////////////////////////////////////////////////////////////
    // region vars
    ////////////////////////////////////////////////////////////////////////////

    lateinit var style: Styles.Style

    /**
     * Kept from load so onRefresh can reload the same feed; all three must be non-null for a
     * refresh to happen.
     */
    private var stationId: String? = null
    private var featureId: String? = null
    private var feedId: String? = null

    var feature: Startup.Station.Feature? = null
        private set
    var feed: Startup.Station.Feed? = null
        private set

    private var navigator: ContentNavigator? = null
    private var disposable: Disposable? = null

    // endregion vars


    ////////////////////////////////////////////////////////////////////////////
    // region livedata
    ////////////////////////////////////////////////////////////////////////////

    val items = LiveDataHolder<List<YouTubeItem>>()
    /**
     * This class only writes false here, from the refresh completion callback.
     */
    val loading = MutableLiveData<Boolean>()

    // endregion livedata


    ////////////////////////////////////////////////////////////////////////////
    // region listeners
    ////////////////////////////////////////////////////////////////////////////

    val itemListener = object : ItemCollapseListener {

        override fun onItemSelected(item: YouTubeItem) {
            // Does nothing until load has supplied a non-null ContentNavigator.
            navigator?.openItem(
                ContentNavigator.NavigationPage.YOU_TUBE_ITEM_DETAIL,
                feature,
                feed,
                item
            )
        }

        override fun addDisposable(disposer: Disposable) {
            // Replaces any earlier disposable; only the last one is disposed in onCleared.
            disposable = disposer
        }
    }

    /**
     * Nullable with a private setter so onCleared can drop it while views still read it from
     * outside.
     */
    var refreshListener: SwipeRefreshListener? = object : SwipeRefreshListener {
        override fun onRefresh() {
            // If load has not run or there was no current station, onRefresh does nothing and
            // loading keeps its value.
            if (stationId!=null && featureId!=null && feedId!=null) {
                // The !! are needed because these are mutable properties, which Kotlin does not
                // smart-cast after the null check.
                AppManager.loadYouTubeFeed(stationId!!, featureId!!, feedId!!) {
                    loading.value = false
                }
            }
        }
    }
        private set

    // endregion listeners


    ////////////////////////////////////////////////////////////////////////////
    // region overrides
    ////////////////////////////////////////////////////////////////////////////

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
        // Dropping the listener lets a view that reads refreshListener after clearing get null
        // instead of an object that still reloads the feed.
        refreshListener = null
    }

    // endregion overrides


    ////////////////////////////////////////////////////////////////////////////
    // region methods
    ////////////////////////////////////////////////////////////////////////////

    fun load(
        featureId: String?,
        feedId: String?,
        contentNavigator: ContentNavigator?
    ) {
        // Captured at load time, so a later station change does not affect what onRefresh reloads.
        this.stationId = AppManager.currentStation?.stationId
        this.featureId = featureId
        this.feedId = feedId
        this.feature = featureId?.let { AppManager.getFeatureById(it) }
        this.feed = if (feedId != null && feature != null) feature?.getFeedById(feedId) else null

        // With no feedId or no repository entry, an empty MutableLiveData is used, so observers
        // get a source that never emits instead of a null one.
        items.value = (feedId?.let { YouTubeFeedRepo.getYouTubeItemsFor(it) } ?: MutableLiveData())

        navigator = contentNavigator

        view?.bindViewModel(this)
    }

    // endregion methods


    ////////////////////////////////////////////////////////////////////************************************************
    // view
    ////////////////////////////////////////////////////////////////////

    interface Callbacks : BaseViewModel.BaseView<YouTubeFeedFragmentVM>

    // endregion view

}
