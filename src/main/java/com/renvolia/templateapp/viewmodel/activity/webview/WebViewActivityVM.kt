/*
 * Drives a web view screen. start opens the shared WebViewSession on the WEB page. It then binds
 * the toolbar view model to that session with the given title, attaches the play bar host, and
 * finally hands this view model to the host view. Toolbar close and back actions reach the host
 * through a private listener. Clearing the view model releases the session.
 */
package com.renvolia.templateapp.viewmodel.activity.webview

import app.content.ActivityViewModelLazy
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.webview.WebViewToolbarViewVM
import callbacks.ActivityCallbacks
import navigation.ContentNavigator
import navigation.WebViewSession
import theme.ContentDescriptionSource

/**
 * View model of the web view activity: binds the toolbar and the play bar and
 * forwards toolbar actions to the host view.
 */
class WebViewActivityVM : BaseViewModel<WebViewActivityVM.WebViewActivityHost>() {

    interface WebViewActivityHost : BaseViewModel.BaseView<WebViewActivityVM> {
        fun onClose()
        fun onBackPressed()
    }

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ContentDescriptionSource

    val toolbarVM: WebViewToolbarViewVM by ActivityViewModelLazy(this, WebViewToolbarViewVM::class)
    val playBarVM: PhoneAndTabletPlayBarVM by ActivityViewModelLazy(this, PhoneAndTabletPlayBarVM::class)

    /**
     * Forwards toolbar close and back actions to the host. Because view is nullable, actions that
     * arrive while no host is attached are dropped.
     */
    private var toolbarListener: WebViewToolbarViewVM.Listener = object : WebViewToolbarViewVM.Listener {
        override fun onBound(vm: WebViewToolbarViewVM) {}

        override fun onClose() {
            view?.onClose()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    /**
     * Releases the session that start opened. WebViewSession is used as one shared object, not a
     * per-instance value.
     */
    override fun onCleared() {
        super.onCleared()
        WebViewSession.release()
    }

    private fun attachPlayBar(playBarHost: PhoneAndTabletPlayBarVM.PlayBarHost) {
        playBarVM.attach(playBarHost)
    }

    private fun loadPage(title: String?, session: WebViewSession) {
        // The listener is set before bind, so any callback raised during bind already reaches the
        // host.
        toolbarVM.setView(toolbarListener)
        toolbarVM.bind(title = title, webViewPageIndexer = session)
    }

    fun start(
        callbacks: ActivityCallbacks?,
        title: String?,
        playBarHostView: PhoneAndTabletPlayBarVM.PlayBarHost,
    ) {
        // The session must be started before loadPage, because the toolbar is bound with this
        // session as its page indexer.
        val session = WebViewSession
        session.startPage(
            callbacks,
            ContentNavigator.NavigationPage.WEB,
        )
        loadPage(title, session)
        attachPlayBar(playBarHostView)
        // The host receives this view model only after the toolbar and the play bar are set up.
        view?.bindViewModel(this)
    }
}
