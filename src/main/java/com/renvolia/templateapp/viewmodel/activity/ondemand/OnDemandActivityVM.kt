/*
 * Activity view model for the on-demand screen. openOnDemand stores the feature and feed looked up
 * from their ids and sets up OnDemandNavigator on the ON_DEMAND page. It then attaches the play
 * bar, wires the toolbar, and binds itself to the host. Toolbar close and back events go to the
 * host through hostListener, and onCleared releases the navigator.
 */
package com.renvolia.templateapp.viewmodel.activity.ondemand

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM
import app.content.ActivityViewModelLazy
import app.content.AppManager
import callbacks.ActivityCallbacks
import navigation.ContentNavigator
import navigation.OnDemandNavigator
import theme.ContentDescriptionSource
import app.viewmodel.BaseViewModel

class OnDemandActivityVM : BaseViewModel<OnDemandActivityVM.OnDemandActivityHost>() {

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource

    /**
     * Unlike locals, these stay on the instance after openOnDemand and are replaced on each call.
     */
    private var feature: Startup.Station.Feature? = null
    private var feed: Startup.Station.Feed? = null

    val toolbarVM: OnDemandToolbarViewVM by ActivityViewModelLazy(this, OnDemandToolbarViewVM::class)
    val playBarVM: PhoneAndTabletPlayBarVM by ActivityViewModelLazy(this, PhoneAndTabletPlayBarVM::class)

    // Forwards the toolbar's close and back events to the host.
    private val hostListener = object : OnDemandToolbarViewVM.Listener {
        override fun onClose() { view?.onClose() }
        override fun onBackPressed() { view?.onBackPressed() }
        // The toolbar's bound notification is ignored.
        override fun onBound(vm: OnDemandToolbarViewVM) {}
    }

    fun openOnDemand(featureId: String?, feedId: String?, routeSource: ActivityCallbacks?, playBarHostView: PhoneAndTabletPlayBarVM.PlayBarHost) {
        feature = featureId?.let { AppManager.getFeatureById(it) }
        // When the feature is null or unknown, no feed lookup is made and feed stays null.
        feed = feedId?.let { feature?.getFeedById(it) }

        OnDemandNavigator.setUp(routeSource, ContentNavigator.NavigationPage.ON_DEMAND, feature, feed)
        setPlayBarHost(playBarHostView)
        // The title is the feed's title, or null when no feed was found.
        setupToolbar(feed?.title, OnDemandNavigator)

        view?.bindViewModel(this)
    }

    private fun setupToolbar(title: String?, onDemandNavigator: OnDemandNavigator) {
        // The listener is set before bind, so events raised during binding already reach the host.
        toolbarVM.setView(hostListener)
        toolbarVM.bind(title, onDemandNavigator)
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the setUp call in openOnDemand.
        OnDemandNavigator.release()
    }

    private fun setPlayBarHost(playBarHost: PhoneAndTabletPlayBarVM.PlayBarHost) {
        playBarVM.attach(playBarHost)
    }

    interface OnDemandActivityHost : BaseViewModel.BaseView<OnDemandActivityVM> {
        fun onClose()
        fun onBackPressed()
    }
}
