/*
 * Drives a news feeds screen for one feature: attach looks the feature up by id, configures the
 * search bar with the theme colour and a hint string, decides whether search is offered, reports
 * the NEWS_FEEDS page to the host navigator and binds the view. Submitted search text becomes a
 * NEWS_SEARCH page opened through the same host. strings and primaryColor are lateinit and must be
 * assigned before attach, because attach reads both at once.
 */
package com.renvolia.templateapp.viewmodel.fragment.news

import app.actions.ItemContentListener
import app.content.ActivityViewModelLazy
import app.content.AppManager
import app.util.toColorInt
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import theme.ContentDescriptionSource
import disposables.Disposable
import widget.SearchListener
import search.SearchBar
import navigation.ContentNavigator
import navigation.ContentNavigator.NavigationPage

class NewsFragmentVM : BaseViewModel<NewsFragmentVM.NewsView>() {

    // ViewModel members and view

    private var host: ContentNavigator? = null

    interface NewsView : BaseViewModel.BaseView<NewsFragmentVM>

    private var disposable: Disposable? = null        // Retained disposable (see disposerBinder below)

    var feature: Startup.Station.Feature? = null
        private set

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ContentDescriptionSource

    var searchEnabled: Boolean? = null
        private set

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCleared() {
        super.onCleared()

        // Dispose of disposable object on cleared
        disposable?.dispose()
        disposable = null
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setup
    ///////////////////////////////////////////////////////////////////////////

    // Initialising the view model and initiate binding of the view

    fun attach(featureId: String?, host: ContentNavigator?) {

        // A null featureId skips the lookup and leaves feature null, which then turns search off
        // and passes null on to navigate.
        feature = featureId?.let { AppManager.getFeatureById(it) }
        this.host = host

        // Init the searcher
        searchBar.setup(
                iconColor = primaryColor.getColor().toColorInt(),
                expanded = false,
                hint = strings.podcast_search_placeholder
        )
        // True only when the feature has a non-empty searchUrl: a null feature gives a null URL,
        // and both null and an empty string count as empty, so either case yields false.
        searchEnabled = !feature?.searchUrl.isNullOrEmpty()

        host?.navigate(NavigationPage.NEWS_FEEDS, feature)
        view?.bindViewModel(this)
    }

    override fun onStart() {
        super.onStart()
    }

    ///////////////////////////////////////////////////////////////////////////
    // SearchBar
    ///////////////////////////////////////////////////////////////////////////

    var searchListener: SearchListener = object : SearchListener {

        override fun onQueryTextSubmit(s: String?): Boolean {
            if (s != null) {
                // Any non-null query, even an empty one, opens NEWS_SEARCH with the text as page
                // content; returning true marks the submit as handled.
                host?.openPage(NavigationPage.NEWS_SEARCH, feature, content = s)
                return true
            }
            return false
        }

        override fun onQueryTextChange(s: String?): Boolean {
            // Typing is not acted on; only a submit triggers a search.
            return false
        }
    }
        private set

    ///////////////////////////////////////////////////////////////////////////
    // ItemHoverer
    ///////////////////////////////////////////////////////////////////////////

    // Bind the disposable so that we can manage it

    var disposerBinder: ItemContentListener = object : ItemContentListener {
        override fun addDisposable(disposer: Disposable) {
            // Each call replaces the stored reference, so onCleared disposes only the disposer
            // passed last.
            this@NewsFragmentVM.disposable = disposer
        }
    }
        private set

    // The search bar

    val searchBar: SearchBar by ActivityViewModelLazy(this, SearchBar::class)
}
