/*
 * Resolves a feature, its feed, a list of YouTube items and a start position from the ids given to
 * load, then binds itself to the view so a detail pager can show those items. Items are read once
 * from the current value of the LiveData that YouTubeFeedRepo returns, so later repository updates
 * don't reach this list. A single disposable slot is filled through disposerListener and released
 * in onCleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager

import app.actions.ItemPageListener
import app.content.AppManager
import disposables.Disposable
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem

class YouTubeDetailPagerFragmentVM : BaseViewModel<YouTubeDetailPagerFragmentVM.Callbacks>() {

    ////////////////////////////////////////////////////////////////////////////
    // region vars
    ////////////////////////////////////////////////////////////////////////////

    lateinit var style: Styles.Style

    /**
     * Set only by load; stays null when no featureId is given or AppManager finds no feature for
     * it.
     */
    var feature: Startup.Station.Feature? = null
        private set
    var feed: Startup.Station.Feed? = null
        private set

    var items: List<YouTubeItem>? = null
        private set
    /**
     * Never null after load, because a null argument is stored as 0.
     */
    var position: Int? = null
        private set

    /**
     * Only the most recent Disposable passed to disposerListener is held here, and that one is
     * disposed in onCleared.
     */
    private var disposable: Disposable? = null

    // endregion vars


    ////////////////////////////////////////////////////////////////////////////
    // region overrides
    ////////////////////////////////////////////////////////////////////////////

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    // endregion overrides


    ////////////////////////////////////////////////////////////////////////////
    // region methods
    ////////////////////////////////////////////////////////////////////////////

    fun load(featureId: String?, feedId: String?, position: Int?) {
        this.position = position ?: 0
        feature = featureId?.let { AppManager.getFeatureById(it) }
        // The feed is looked up only when both a feedId and a resolved feature exist, so an
        // unknown feature id leaves feed null even with a valid feedId.
        feed = if (feedId != null && feature != null) feature?.getFeedById(feedId) else null

        // Null when feedId is null, when the repository has no LiveData for it, or when that
        // LiveData has no value yet.
        items =
            feedId?.let { YouTubeFeedRepo.getYouTubeItemsFor(it)?.value }

        // Runs after all fields are assigned so the view reads a complete state; with no view
        // attached nothing is bound.
        view?.bindViewModel(this)
    }

    // endregion methods


    ////////////////////////////////////////////////////////////////////************************************************
    // listeners
    ////////////////////////////////////////////////////////////////////

    val disposerListener = object : ItemPageListener {
        override fun addDisposable(disposer: Disposable) {
            // Each call replaces the stored disposable rather than adding to it.
            disposable = disposer
        }
    }

    // endregion listeners


    ////////////////////////////////////////////////////////////////////************************************************
    // view
    ////////////////////////////////////////////////////////////////////

    interface Callbacks : BaseViewModel.BaseView<YouTubeDetailPagerFragmentVM>

    // endregion view

}
