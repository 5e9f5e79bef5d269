/*
 * Drives a schedule detail screen's part of a shared toolbar view model. Attach installs a
 * listener that forwards back and close presses to the view. As a navigation entry, each page
 * change resets the toolbar title and the title visibility. The navigator passed to attach is
 * removed again in onCleared.
 */
package app.schedule.detail

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import app.viewmodel.BaseViewModel.BaseView
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM.Listener as ToolbarListener
import app.content.ActivityViewModelLazy
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage
import navigation.ScheduleNavigator

/**
 * Registers with a ScheduleNavigator so that page selections update the shared toolbar's titles.
 */
class ScheduleDetailViewModel :
    BaseViewModel<ScheduleDetailViewModel.ScheduleDetailView>(), NavigationEntry {
    interface ScheduleDetailView : BaseView<ScheduleDetailViewModel> {
        fun onAttached(vm: ScheduleDetailViewModel)
        fun onNavigateUp()
        fun onBackPressed()
    }

    private val toolbarViewModelDelegate: Lazy<ToolbarViewVM> =
        ActivityViewModelLazy(this, ToolbarViewVM::class)
    val toolbarViewModel: ToolbarViewVM get() = toolbarViewModelDelegate.value
    private val toolbarVisible = MutableLiveData<Boolean>()
    val titleVisible = MutableLiveData<Boolean>()
    /**
     * Back and close are forwarded only while a view is attached; download clicks do nothing.
     */
    private var toolbarListener: ToolbarListener = object : ToolbarListener {
        override fun onBackPressed() {
            getView()?.onBackPressed()
        }

        override fun onClose() {
            getView()?.onNavigateUp()
        }

        override fun onDownloadsClicked() {
        }
    }

    /**
     * Called by the navigator for each page change once attach has registered this entry.
     */
    override fun onPageChanged(
        page: NavigationPage,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?
    ) {
        updateToolbarTitles(page, feature, feed)
    }

    private fun updateToolbarTitles(
        page: NavigationPage,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?
    ) {
        // The feed title is set first and stays for every page except SCHEDULE_DETAIL, which
        // replaces it with the feature title and sets titleVisible to false. For example, a
        // non-detail page with a null feed sets a null title.
        toolbarViewModel.setTitle(feed?.title)
        when (page) {
            NavigationPage.SCHEDULE_DETAIL -> {
                titleVisible.value = false
                toolbarViewModel.setTitle(feature?.title)
            }
            else -> {
                titleVisible.value = true
            }
        }
    }

    /**
     * Null until attach runs, so onCleared before attach removes nothing.
     */
    private var schedulePageIndexer: ScheduleNavigator? = null
    /**
     * Defaults to the ScheduleNavigator object. The instance is stored so that onCleared
     * unregisters the same one. The toolbar listener is set and the subtitle cleared before
     * registering, and the view is notified last.
     */
    fun attach(schedulePageIndexer: ScheduleNavigator = ScheduleNavigator) {
        toolbarViewModel.setListener(toolbarListener)
        toolbarViewModel.setSubtitle(null)
        this.schedulePageIndexer = schedulePageIndexer
        schedulePageIndexer.addListener(this)
        getView()?.onAttached(this)
    }

    override fun onCleared() {
        super.onCleared()
        schedulePageIndexer?.removeListener(this)
    }
}
