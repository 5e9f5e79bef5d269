/*
 * Holds the title, subtitle and back-button state in LiveData that the toolbar layout observes.
 * setListener attaches the host through the base view model's setView, and the click methods
 * forward to that host.
 */
package com.renvolia.templateapp.viewmodel.view.toolbar

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel

/**
 * The shared toolbar (toolbar_common_actions): a title, or the current page's title once a page
 * sets one, a back button shown per page, and the close button. Clicks go to the listener that the
 * screen's own toolbar view model sets.
 */
class ToolbarViewVM : BaseViewModel<ToolbarViewVM.Listener>() {

    interface Listener {
        fun onDownloadsClicked()
        fun onClose()
        fun onBackPressed()
    }

    val title = MutableLiveData<String?>()
    val subtitle = MutableLiveData<String?>()
    val showBackBtn = MutableLiveData(false)

    fun setListener(listener: Listener?) = setView(listener)

    fun setTitle(title: String?) {
        this.title.value = title
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle.value = subtitle
    }

    /**
     * The page title writes into the same title LiveData, so whichever of setTitle and
     * setPageTitle ran last is the one shown.
     */
    fun setPageTitle(title: String?) = setTitle(title)

    fun setShowBackBtn(showBackBtn: Boolean) {
        this.showBackBtn.value = showBackBtn
    }

    fun onBackClicked() {
        // Clicks made before a listener is set are dropped.
        view?.onBackPressed()
    }

    fun onCloseClicked() {
        view?.onClose()
    }
}
