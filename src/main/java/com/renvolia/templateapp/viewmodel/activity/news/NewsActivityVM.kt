/*
 * Activity view model for a news screen. openPage looks up the feature and feed from their ids,
 * sets up the shared NewsNavigator, attaches the play bar and a player listener, and then binds
 * itself to the host. The player's close and back events reach the host through hostListener.
 * onCleared releases NewsNavigator, so each setUp is paired with a release when the view model is
 * cleared.
 */
package com.renvolia.templateapp.viewmodel.activity.news

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import app.content.ActivityViewModelLazy
import app.content.AppManager
import callbacks.ActivityCallbacks
import navigation.ContentNavigator
import navigation.NewsNavigator
import player.PlayerViewModel
import theme.ContentDescriptionSource
import app.viewmodel.BaseViewModel

class NewsActivityVM : BaseViewModel<NewsActivityVM.NewsActivityHost>() {

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource

    /**
     * Kept only for the host; this class just stores it and returns it through isPendingRefresh.
     */
    private var pendingRefresh: Boolean = false

    /**
     * Both lazily resolved view models are created on first access, which here is the attach calls
     * made during openPage.
     */
    val playBarVM: PhoneAndTabletPlayBarVM by ActivityViewModelLazy(this, PhoneAndTabletPlayBarVM::class)
    val playerVM: PlayerViewModel by ActivityViewModelLazy(this, PlayerViewModel::class)

    // Forwards the player's close and back events to the host.
    private val hostListener = object : PlayerViewModel.Listener {
        override fun onClose() {
            view?.onClose()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    fun openPage(
        routeSource: ActivityCallbacks?,
        featureId: String?,
        feedId: String?,
        page: ContentNavigator.NavigationPage, playBarHostView: PhoneAndTabletPlayBarVM.PlayBarHost
    ) {
        val feature = featureId?.let { AppManager.getFeatureById(it) }
        // A feed is looked up only when the feature was found, so a null or unknown featureId
        // leaves both feature and feed null for setUp.
        val feed = feedId?.let { feature?.getFeedById(it) }
        NewsNavigator.setUp(routeSource, page, feature, feed)
        setPlayBarHost(playBarHostView)
        // NEWS_ITEM_DETAIL is the one page that does not signal content ready at this point.
        if (page != ContentNavigator.NavigationPage.NEWS_ITEM_DETAIL)
            view?.onContentReady()
        // Listeners and the navigator are in place before the host is bound on the next line.
        bindPlayer()
        view?.bindViewModel(this)
    }

    private fun bindPlayer() {
        playerVM.setListener(hostListener)
        playerVM.attach()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the navigator set up in openPage.
        NewsNavigator.release()
    }

    private fun setPlayBarHost(playBarHost: PhoneAndTabletPlayBarVM.PlayBarHost) {
        playBarVM.attach(playBarHost)
    }

    fun setPendingRefresh(state: Boolean) {
        pendingRefresh = state
    }

    fun isPendingRefresh(): Boolean = pendingRefresh

    interface NewsActivityHost : BaseViewModel.BaseView<NewsActivityVM> {
        fun onClose()
        fun onContentReady()
        fun onBackPressed()
    }
}
