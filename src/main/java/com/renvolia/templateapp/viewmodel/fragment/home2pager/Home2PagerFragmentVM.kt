/*
 * Backs a pager screen: attach loads the feature list, stores the host navigator, reports the
 * HOME2PAGER page with the home feature to that host and then binds the view. The class also
 * implements ContentNavigator itself, keeping its own navigation fields and forwarding openPage to
 * the host, so openPage calls made on this object reach the outer navigator. One disposer handed
 * in through disposerBinder is kept and disposed when the view model is cleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.home2pager

import app.actions.ItemHoverListener
import app.content.AppManager
import app.viewmodel.BaseViewModel
import app.ui.Payload
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import theme.ContentDescriptionSource
import features.FeatureProvider
import disposables.Disposable
import callbacks.ActivityCallbacks
import navigation.ContentNavigator
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage

class Home2PagerFragmentVM : BaseViewModel<Home2PagerFragmentVM.Home2PagerView>(), ContentNavigator {

    // ViewModel members and view

    private var host: ContentNavigator? = null

    interface Home2PagerView : BaseViewModel.BaseView<Home2PagerFragmentVM>

    private var disposable: Disposable? = null        // Retained disposable (see disposerBinder below)

    var features: List<Startup.Station.Feature>? = null         // List of features
        private set

    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCleared() {
        super.onCleared()

        // Dispose of disposable object on cleared
        disposable?.dispose()
        // Clearing the field means a later onCleared call finds null and cannot dispose the same
        // object twice.
        disposable = null
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setup
    ///////////////////////////////////////////////////////////////////////////

    // Initialising the view model and initiate binding of the view

    fun attach(host: ContentNavigator?) {

        // Features are read before the view is bound at the end of attach, so bindings see the
        // provider's list rather than null.
        this.features = FeatureProvider.features()

        this.host = host
        host?.navigate(NavigationPage.HOME2PAGER, AppManager.getHomeFeature())

        view?.bindViewModel(this)
    }

    ///////////////////////////////////////////////////////////////////////////
    // ItemHoverer
    ///////////////////////////////////////////////////////////////////////////

    // Bind the disposable so that we can manage it

    val disposerBinder: ItemHoverListener = object : ItemHoverListener {
        override fun addDisposable(disposer: Disposable) {
            // Each call replaces the stored reference, so onCleared disposes only the disposer
            // passed last.
            this@Home2PagerFragmentVM.disposable = disposer
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation
    ///////////////////////////////////////////////////////////////////////////

    override val entries = arrayListOf<NavigationEntry>()

    override var feed: Startup.Station.Feed? = null

    override var pageState: ActivityCallbacks? = null

    override var feature: Startup.Station.Feature? = null

    private var currentPageType: NavigationPage? = null

    override fun setPageType(pageType: NavigationPage?) {
        currentPageType = pageType
    }

    /**
     * Forwards every argument unchanged to the host; with no host attached the request is dropped
     * and nothing is queued.
     */
    override fun <ContentType> openPage(page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, content: ContentType, payload: Payload?) {
        host?.openPage(page, feature, feed, content, payload)
    }
}
