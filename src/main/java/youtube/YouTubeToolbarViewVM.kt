/*
 * Keeps the activity-wide toolbar in step with the YouTube session. bind connects the toolbar's
 * callbacks and applies the session's current page. It then listens for page changes until the
 * view model is cleared.
 */
package youtube

import app.content.ActivityViewModelLazy
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage
import navigation.YouTubeSession

/**
 * The YouTube screen's toolbar: titled with the feature's name, a back button on the detail
 * pager; close and back go to the listener.
 */
class YouTubeToolbarViewVM : BaseViewModel<YouTubeToolbarViewVM.Listener>(), NavigationEntry {

    interface Listener : BaseViewModel.BaseView<YouTubeToolbarViewVM> {
        fun onClose()
        fun onBackPressed()
    }

    /**
     * Scoped to the activity rather than to this view model.
     */
    val toolbarVM: ToolbarViewVM by ActivityViewModelLazy(this, ToolbarViewVM::class)

    private val toolbarListener = object : ToolbarViewVM.Listener {
        // Downloads has no action on this screen.
        override fun onDownloadsClicked() {}

        override fun onClose() {
            view?.onClose()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    fun setListener(listener: Listener?) = setView(listener)

    fun bind() {
        toolbarVM.setListener(toolbarListener)
        // Applies the current page at once, when there is one, before listening for later changes.
        YouTubeSession.page?.let { onPageChanged(it, YouTubeSession.feature, YouTubeSession.feed) }
        YouTubeSession.addListener(this)
        view?.bindViewModel(this)
    }

    public override fun onCleared() {
        super.onCleared()
        // Unregistering stops the session from calling a cleared view model.
        YouTubeSession.removeListener(this)
    }

    override fun onPageChanged(page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        toolbarVM.setTitle(feature?.title)
        // The title comes from the feature, or is null without one. The back button shows only on
        // the item detail page.
        toolbarVM.setShowBackBtn(page == NavigationPage.YOU_TUBE_ITEM_DETAIL)
    }
}
