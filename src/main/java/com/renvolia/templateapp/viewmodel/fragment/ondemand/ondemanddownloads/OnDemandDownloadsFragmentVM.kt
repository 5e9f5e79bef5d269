/*
 * Backs the downloads screen. The view model wraps the download manager's list in live data. start
 * builds a fixed DOWNLOADS feature, refreshes that list, navigates to the downloads page and binds
 * itself to the view. The listener passed to the list turns share requests into share text for the
 * view and passes consent metadata straight to showMetadata. It keeps one disposable, which
 * onCleared releases.
 */
package com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads

import app.actions.OnDemandListListener
import app.content.AppManager
import app.viewmodel.BaseViewModel
import app.viewmodel.LiveDataHolder
import share.ShareHelper
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import disposables.Disposable
import consent.ConsentItem
import consent.ConsentItemType
import navigation.ContentNavigator
import navigation.ShareTextBuilder
import downloads.DownloadManager
import downloads.DownloadRequest
import contact.ItemListener

class OnDemandDownloadsFragmentVM : BaseViewModel<OnDemandDownloadsFragmentVM.View>() {
    /**
     * Only the latest disposable given to addDisposable is kept; a later call replaces the
     * reference without disposing the earlier one here.
     */
    private var disposable: Disposable? = null
    lateinit var style: Styles.Style
    /**
     * The share callback reads this, so it must be assigned before a share request arrives or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var strings: Languages.Language.Strings

    val downloads = LiveDataHolder(DownloadManager.downloads)

    /**
     * Only start assigns this, with a feature built in place rather than looked up by id.
     */
    var feature: Startup.Station.Feature? = null
        private set

    interface View : BaseViewModel.BaseView<OnDemandDownloadsFragmentVM> {
        fun share(item: ItemListener)
        fun showMetadata(metadata: ConsentItemType, actions: List<ConsentItem>)
    }

    val listener = object : OnDemandListListener {
        override fun onShareRequested(item: ODItem) {
            val storeUrl = AppManager.instance.getPlayStoreUrl()
            // storeUrl is read before ShareHelper runs. When the resolved url, the episode link
            // and the store url are all null, an empty string is passed as the url.
            ShareHelper.share(item) { url ->
                view?.share(
                        ShareTextBuilder.buildShareText(
                                /*shareText*/ strings.share_podcast_text ?: "",
                                /*title*/ item.title,
                                /*companyName*/ AppManager.instance.getCurrentStation()?.name,
                                /*twHandle*/ AppManager.instance.getTwitterHandle(),
                                // resolved url first, then the episode link, then the store url
                                /*url*/ url ?: item.rssItem?.link ?: storeUrl ?: ""
                        )
                )
            }
        }

        override fun onItemsReady(consentItemType: ConsentItemType, items: MutableList<ConsentItem>) {
            view?.showMetadata(consentItemType, items)
        }

        override fun onDownloadRequested(downloadRequest: DownloadRequest) {
        }

        override fun addDisposable(disposable: Disposable) {
            this@OnDemandDownloadsFragmentVM.disposable = disposable
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the reference after disposing means a repeated onCleared does not dispose the
        // same object twice.
        disposable?.dispose()
        disposable = null
    }

    fun start(navigator: ContentNavigator?) {
        feature = Startup.Station.Feature().apply {
            type = Startup.FeatureType.DOWNLOADS
            layout = Startup.LayoutType.THEME_ONE
        }
        // The list is filled from the finished downloads before navigating, so the page never
        // starts from a previous list.
        downloads.value?.value = DownloadManager.getDownloads()

        navigator?.navigate(ContentNavigator.NavigationPage.ON_DEMAND_DOWNLOADS, null, null)

        // Binding happens only after the list refresh and navigation; with no view attached,
        // nothing is bound.
        view?.bindViewModel(this@OnDemandDownloadsFragmentVM)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
