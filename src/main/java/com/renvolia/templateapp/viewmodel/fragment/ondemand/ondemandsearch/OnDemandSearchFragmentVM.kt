/*
 * Drives the on-demand search screen. search records the query and resolves the feature by id,
 * then resets the status text. When a station, feature id and query are all present it starts a
 * search. It then navigates with the feature and feed and binds the view. Results arrive in
 * fetchFeed's callback, which fills results, writes a singular or plural count to statusText and
 * clears loading. The listener forwards share, metadata and download requests to the view, keeping
 * one disposable that onCleared releases.
 */
package com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch

import androidx.lifecycle.MutableLiveData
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
import downloads.DownloadRequest
import contact.ItemListener

class OnDemandSearchFragmentVM : BaseViewModel<OnDemandSearchFragmentVM.View>() {
    /**
     * Holds only the most recent disposable from addDisposable; an earlier one is replaced, not
     * disposed here.
     */
    private var disposable: Disposable? = null
    lateinit var style: Styles.Style
    /**
     * Read by search, fetchFeed's callback and the share callback, so it must be assigned before
     * any of them runs.
     */
    lateinit var strings: Languages.Language.Strings

    val statusText = MutableLiveData<String>()
    /**
     * Starts with an empty MutableLiveData; the search callback writes through value?.value, so a
     * null inner value would drop the list.
     */
    val results = LiveDataHolder<List<ODItem>>(MutableLiveData())
    val loading = MutableLiveData<Boolean>()

    var query: String? = null
        private set
    var feature: Startup.Station.Feature? = null
        private set
    /**
     * Keeps its previous value when a search is skipped, because search only assigns it when all
     * inputs are present.
     */
    var feed: Startup.Station.Feed? = null
        private set

    interface View : BaseViewModel.BaseView<OnDemandSearchFragmentVM> {
        fun share(item: ItemListener)
        fun showDownload(downloadRequest: DownloadRequest)
        fun showMetadata(metadata: ConsentItemType, actions: List<ConsentItem>)
    }

    val listener = object : OnDemandListListener {
        override fun onShareRequested(item: ODItem) {
            val storeUrl = AppManager.instance.getPlayStoreUrl()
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
            // Download requests go straight to the view, which decides how to present them.
            view?.showDownload(downloadRequest)
        }

        override fun addDisposable(disposable: Disposable) {
            this@OnDemandSearchFragmentVM.disposable = disposable
        }

    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    /**
     * loading is set before the request starts. The returned feed comes directly from
     * startODSearch, while the item list is delivered to the callback.
     */
    private fun fetchFeed(query: String, featureId: String, stationId: String): Startup.Station.Feed? {
        loading.value = true
        return AppManager.instance.startODSearch(stationId, featureId, query, { list ->
            results.value?.value = list?.toList()
            // A null list counts as 0. For example, 1 gives "1 " plus the singular suffix, while 0
            // or 3 use the plural suffix.
            val count = list?.size ?: 0
            statusText.value = if (count == 1) "$count ${strings.rss_search_result_suffix}" else "$count ${strings.rss_search_results_suffix}"
            loading.value = false
        })
    }

    fun search(query: String?, featureId: String?, navigator: ContentNavigator?) {
        this.query = query

        // A null id leaves feature null, and an id the manager does not know may also give null.
        feature = featureId?.let { AppManager.instance.getFeatureById(it) }
        // Resetting to a plural zero before searching keeps an earlier count from showing while a
        // new search runs.
        statusText.value = "0 ${strings.rss_search_results_suffix}"

        val stationId: String? = AppManager.instance.getCurrentStation()?.stationId
        // When any input is null, no search starts, loading is left unchanged and feed is not
        // reassigned.
        if (stationId != null && featureId != null && query != null) {
            feed = fetchFeed(query, featureId, stationId)
        }

        // Navigation receives whatever feature and feed hold now, either of which may be null.
        navigator?.navigate(ContentNavigator.NavigationPage.ON_DEMAND_SEARCH, feature, feed)

        view?.bindViewModel(this@OnDemandSearchFragmentVM)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
