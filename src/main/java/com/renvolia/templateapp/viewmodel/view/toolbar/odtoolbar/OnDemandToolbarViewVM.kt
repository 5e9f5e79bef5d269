/*
 * Keeps a toolbar in step with on-demand navigation. bind routes the toolbar's clicks to this view
 * model's Listener and registers with the OnDemandNavigator. The navigator then calls
 * onPageChanged on each page change, and updateTitle turns that page into a title, a back-button
 * flag and a visibility value that the view observes through getToolbarVisible. bind has to run
 * before any page change arrives, and onCleared removes the registration that bind made.
 */
package com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar

import androidx.lifecycle.MutableLiveData
import app.content.ActivityViewModelLazy
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage
import navigation.OnDemandNavigator

class OnDemandToolbarViewVM : BaseViewModel<OnDemandToolbarViewVM.Listener>(), NavigationEntry {

    interface Listener : BaseViewModel.BaseView<OnDemandToolbarViewVM> {
        fun onBound(vm: OnDemandToolbarViewVM)
        fun onClose()
        fun onBackPressed()
    }

    lateinit var strings: Languages.Language.Strings
    private var pageIndexer: OnDemandNavigator? = null
    val toolbarVM: ToolbarViewVM by ActivityViewModelLazy(this, ToolbarViewVM::class)
    /**
     * Set on every page change: false only for the ON_DEMAND page, and true for every other page,
     * including pages the when below ignores.
     */
    private val toolbarVisible = MutableLiveData<Boolean>()


    private var toolbarListener = object : ToolbarViewVM.Listener {
        override fun onDownloadsClicked() {
            // Nothing happens until bind has stored a navigator.
            pageIndexer?.also {
                it.navigateTo(NavigationPage.ON_DEMAND_DOWNLOADS)
            }
        }

        override fun onClose() {
            view?.onClose()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    private fun updateTitle(page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        // This is set before the when, so pages that fall into else still update visibility but
        // keep the previous title and back button.
        toolbarVisible.value = page != NavigationPage.ON_DEMAND
        when (page) {
            NavigationPage.ON_DEMAND_CHANNELS -> {
                toolbarVM.setPageTitle(title = feature?.title)
                toolbarVM.setShowBackBtn(showBackBtn = true)
            }
            NavigationPage.ON_DEMAND -> {
                toolbarVM.setPageTitle(title = feed?.title)
                toolbarVM.setShowBackBtn(showBackBtn = true)
            }
            NavigationPage.ON_DEMAND_DOWNLOADS -> {
                // strings is lateinit, so reaching this branch before strings is assigned throws
                // UninitializedPropertyAccessException.
                toolbarVM.setPageTitle(title = strings.podcasts_downloads)
                toolbarVM.setShowBackBtn(showBackBtn = false)
            }
            NavigationPage.ON_DEMAND_SEARCH -> {
                toolbarVM.setPageTitle(title = feature?.title)
                toolbarVM.setShowBackBtn(showBackBtn = false)
            }
            else -> {}
        }
    }

    fun bind(title: String?, onDemandPageIndexer: OnDemandNavigator) {
        toolbarVM.setListener(toolbarListener)
        toolbarVM.setTitle(title)
        pageIndexer = onDemandPageIndexer
        // The navigator now holds this object; onCleared removes it so the navigator stops calling
        // back into a cleared view model.
        onDemandPageIndexer.addListener(this)
        view?.bindViewModel(this)
    }

    public override fun onCleared() {
        super.onCleared()
        pageIndexer?.removeListener(this)
    }

    override fun onPageChanged(page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        updateTitle(page = page, feature = feature, feed = feed)
    }

    fun getToolbarVisible() = toolbarVisible

}
