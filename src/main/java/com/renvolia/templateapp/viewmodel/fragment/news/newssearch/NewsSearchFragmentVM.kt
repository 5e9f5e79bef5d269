/*
 * Runs a news search within one feature and exposes the results, a result-count label and a
 * loading flag as LiveData. search records the query, feature and navigator and resets the label
 * to zero results. When the station, feature id and query are all present, it asks AppManager to
 * start the search, which returns the feed and delivers the items through a callback. Item clicks
 * open the detail page with the feature and feed of the last search.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.newssearch

import app.actions.NewsListListener
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.content.AppManager
import disposables.Disposable
import navigation.ContentNavigator
import app.viewmodel.BaseViewModel
import app.viewmodel.LiveDataHolder

/**
 * News Search Fragment ViewModel
 * <p></>
 * The View Model (VM) part of the news search fragment MVVM
 */
class NewsSearchFragmentVM : BaseViewModel<NewsSearchFragmentVM.NewsSearchView>() {
    var query: String? = null
        private set

    var feature: Startup.Station.Feature? = null
        private set

    var feed: Startup.Station.Feed? = null
        private set

    /**
     * Must be assigned before search runs, because search reads it at once to build the label.
     */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    private var navigator: ContentNavigator? = null
    private var disposer: Disposable? = null
    val searchLabel = MutableLiveData<String>()
    /**
     * The outer holder stays fixed; search results replace the value of the inner LiveData.
     */
    val items = LiveDataHolder(MutableLiveData<List<NewsItem>?>())
    val loading = MutableLiveData<Boolean>()

    /**
     * Interface for adding view specific calls of the view model
     */
    interface NewsSearchView : BaseView<NewsSearchFragmentVM>

    override fun onCleared() {
        super.onCleared()
        disposer?.dispose()
        disposer = null
    }

    val itemClickListener = object : NewsListListener {
        override fun addDisposable(disposer: Disposable) {
            this@NewsSearchFragmentVM.disposer = disposer
        }

        override fun onItemClick(item: NewsItem) {
            navigator?.navigateTo(
                ContentNavigator.NavigationPage.NEWS_ITEM_DETAIL,
                feature,
                feed,
                item
            )
        }
    }

    /**
     * Start a news search for the query within the given feature and report the page to the navigator
     * @param query String?
     * @param featureId String?
     * @param navigator ContentNavigator?
     */
    fun search(query: String?, featureId: String?, navigator: ContentNavigator?) {
        this.query = query
        feature =
            if (featureId != null) AppManager.getFeatureById(featureId) else null
        this.navigator = navigator

        // The label shows zero results until the callback reports a count, and keeps that text
        // when no search starts.
        searchLabel.value = "0 " + strings.rss_search_results_suffix

        val station = AppManager.getCurrentStation()
        val stationId = station?.stationId

        // If any of station, feature id or query is missing, no search starts, loading is not
        // changed and items keep their last value.
        if (stationId != null && featureId != null && query != null) {
            loading.value = true
            feed = AppManager.startNewsSearch(
                stationId = stationId,
                featureId = featureId,
                query = query
            ) {
                // Copies the result into a new list; a null result sets items to null.
                items.value?.value = it?.toList()
                // Only exactly one result takes the singular suffix. For example, 1 gives "1 "
                // plus rss_search_result_suffix, while 3 gives "3 " plus
                // rss_search_results_suffix. A null result counts as 0 and takes the plural.
                searchLabel.value = "${it?.size ?: 0} ${if (it?.size == 1) strings.rss_search_result_suffix else strings.rss_search_results_suffix}"
                loading.value = false
            }
        }
        navigator?.onPageShown(ContentNavigator.NavigationPage.NEWS_SEARCH, feature, feed)
        getView()?.bindViewModel(this)
    }
}
