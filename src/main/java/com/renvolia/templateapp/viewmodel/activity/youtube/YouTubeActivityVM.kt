/*
 * Drives a YouTube screen. start looks up the feature by id and the feed within it, then opens
 * YouTubeSession with them and the requested page. It attaches the play bar and asks the host to
 * show the feed unless the page is the item detail page. Last, it sets up the toolbar and binds
 * this view model to the host. Toolbar close and back actions reach the host through a private
 * listener, and clearing the view model releases the session.
 */
package com.renvolia.templateapp.viewmodel.activity.youtube

import app.content.ActivityViewModelLazy
import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import callbacks.ActivityCallbacks
import navigation.ContentNavigator
import navigation.YouTubeSession
import theme.ContentDescriptionSource
import youtube.YouTubeToolbarViewVM

/**
 * View model of the YouTube activity: resolves the feature and feed to show,
 * binds the toolbar and the play bar and forwards toolbar actions to the host view.
 */
class YouTubeActivityVM : BaseViewModel<YouTubeActivityVM.YouTubeActivityHost>() {

    interface YouTubeActivityHost : BaseViewModel.BaseView<YouTubeActivityVM> {
        fun onClose()
        fun onShowFeed()
        fun onBackPressed()
    }

    /**
     * Assigned only by start; it stays null until then, or when no featureId is given.
     */
    private var feature: Startup.Station.Feature? = null

    val playBarVM: PhoneAndTabletPlayBarVM by ActivityViewModelLazy(this, PhoneAndTabletPlayBarVM::class)
    val toolbarVM: YouTubeToolbarViewVM by ActivityViewModelLazy(this, YouTubeToolbarViewVM::class)

    var isDetailMode = false

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ContentDescriptionSource

    /**
     * A null view drops the action, so close or back sent before a host is attached is lost.
     */
    private var toolbarListener: YouTubeToolbarViewVM.Listener = object : YouTubeToolbarViewVM.Listener {
        override fun onClose() {
            view?.onClose()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    private fun initToolbar() {
        // The listener is registered before bind, so callbacks fired during binding are forwarded.
        toolbarVM.setListener(toolbarListener)
        toolbarVM.bind()
    }

    override fun onCleared() {
        super.onCleared()
        YouTubeSession.release()
    }

    private fun attachPlayBar(playBarHost: PhoneAndTabletPlayBarVM.PlayBarHost) {
        playBarVM.attach(playBarHost)
    }

    fun start(
        callbacks: ActivityCallbacks?,
        page: ContentNavigator.NavigationPage,
        featureId: String?,
        feedId: String?,
        playBarHostView: PhoneAndTabletPlayBarVM.PlayBarHost,
    ) {
        // A null featureId leaves feature null; otherwise it holds whatever
        // AppManager.getFeatureById returns for that id.
        feature = featureId?.let { AppManager.getFeatureById(it) }
        // A feed is looked up only when both ids resolve. For example, feedId "x" with featureId
        // null gives a null feed. The !! is guarded by the null check, which the mutable property
        // cannot smart-cast.
        val feed = if (feedId != null && feature != null) feature!!.getFeedById(feedId) else null
        // The session is opened even when feature and feed are null.
        YouTubeSession.open(
            callbacks,
            page,
            feature,
            feed,
        )
        attachPlayBar(playBarHostView)
        // With page YOU_TUBE_ITEM_DETAIL the feed is not shown; any other page asks the host to
        // show it.
        if (page != ContentNavigator.NavigationPage.YOU_TUBE_ITEM_DETAIL) view?.onShowFeed()
        initToolbar()
        view?.bindViewModel(this)
    }
}
