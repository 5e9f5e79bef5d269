/*
 * Connects a toolbar to a WebViewSession. bind routes the toolbar's close and back clicks to this
 * view model's Listener, sets the title and registers for page changes, which onPageChanged passes
 * to handlePage. onCleared removes the registration that bind made.
 */
package com.renvolia.templateapp.viewmodel.view.toolbar.webview

import app.content.ActivityViewModelLazy
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage
import navigation.WebViewSession

class WebViewToolbarViewVM : BaseViewModel<WebViewToolbarViewVM.Listener>(), NavigationEntry {

    interface Listener : BaseViewModel.BaseView<WebViewToolbarViewVM> {
        fun onBound(vm: WebViewToolbarViewVM)
        fun onClose()
        fun onBackPressed()
    }

    lateinit var strings: Languages.Language.Strings
    private var pageIndexer: WebViewSession? = null
    /**
     * The JvmName gives the generated getter the name toolbar, so on the JVM it does not clash
     * with the explicit getToolbarVM method below, which would otherwise compile to the same
     * signature.
     */
    @get:JvmName("toolbar") private val toolbarVM by ActivityViewModelLazy(this, ToolbarViewVM::class)

    private var toolbarListener = object : ToolbarViewVM.Listener {
        // Downloads clicks are ignored for web-view pages.
        override fun onDownloadsClicked(){}

        override fun onClose() {
            view?.onClose()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    private fun handlePage(page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
    }

    fun bind(title: String?, webViewPageIndexer: WebViewSession) {
        toolbarVM.setListener(toolbarListener)
        toolbarVM.setTitle(title)
        pageIndexer = webViewPageIndexer
        webViewPageIndexer.addListener(this)
        view?.bindViewModel(this)
    }

    public override fun onCleared() {
        super.onCleared()
        pageIndexer?.removeListener(this)
    }

    override fun onPageChanged(page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        handlePage(page = page, feature = feature, feed = feed)
    }

    fun getToolbarVM(): ToolbarViewVM = toolbarVM
}
