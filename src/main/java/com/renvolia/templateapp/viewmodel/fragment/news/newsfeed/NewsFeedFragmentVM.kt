/*
 * Backs a news-feed list screen. loadFeed resolves feature and feed from ids, points items at the
 * repository's LiveData for that feed, and stores the ids for refreshes and the navigator for
 * clicks. It then reports the page as shown and binds the view. A swipe refresh reloads the feed
 * through AppManager with the stored ids and sets loading to false when the load callback fires.
 * Item clicks open the detail page with the current feature and feed. onCleared disposes the
 * stored disposable and drops the refresh listener.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.newsfeed

import app.actions.NewsListListener
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.content.AppManager
import disposables.Disposable
import navigation.ContentNavigator
import widget.SwipeRefreshListener
import app.viewmodel.BaseViewModel
import app.viewmodel.LiveDataHolder

/**
 * News Feed Fragment ViewModel
 * <p></>
 * The View Model (VM) part of the RSS feed fragment MVVM
 */
class NewsFeedFragmentVM : BaseViewModel<NewsFeedFragmentVM.NewsFeedView>() {
    var feature: Startup.Station.Feature? = null
        private set

    var feed: Startup.Station.Feed? = null
        private set

    lateinit var style: Styles.Style

    /**
     * Filled by loadFeed; refreshes use these three ids, not the loaded objects.
     */
    private var stationId: String? = null
    private var featureId: String? = null
    private var feedId: String? = null

    private var navigator: ContentNavigator? = null

    /**
     * Interface for adding view specific calls of the view model
     */
    interface NewsFeedView : BaseView<NewsFeedFragmentVM>

    private var disposer: Disposable? = null

    /**
     * Holds a LiveData rather than a plain list, so the view follows the repository's data for the
     * feed as it changes.
     */
    val items = LiveDataHolder<List<NewsItem>>()
    val loading = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        disposer?.dispose()
        disposer = null
        refreshListener = null
    }

    var refreshListener: SwipeRefreshListener? = object : SwipeRefreshListener {
        override fun onRefresh() {
            // A reload runs only once loadFeed has stored a station, feature and feed id. The
            // callback then clears the loading flag.
            if (stationId != null && featureId != null && feedId != null) {
                AppManager.loadNewsFeed(stationId!!, featureId!!, feedId!!) {
                    loading.value = false
                }
            }
        }
    }

    val itemClickListener = object : NewsListListener {
        override fun addDisposable(disposer: Disposable) {
            this@NewsFeedFragmentVM.disposer = disposer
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
     * Set up the feature, feed and items for the given ids and report the page to the navigator
     * @param featureId String?
     * @param feedId String?
     * @param navigator ContentNavigator?
     */
    fun loadFeed(featureId: String?, feedId: String?, navigator: ContentNavigator?) {
        val station = AppManager.getCurrentStation()
        this.stationId = station?.stationId
        this.featureId = featureId
        this.feedId = feedId

        feature =
            if (featureId != null) AppManager.getFeatureById(featureId) else null
        // The feed is looked up only inside a resolved feature. An unknown feature id gives a null
        // feed, with no search-feed fallback.
        feed = if (feedId != null && feature != null) feature?.getFeedById(feedId) else null
        // With no feed id, or a null result from the repository, items holds an empty
        // MutableLiveData instead of a null holder.
        items.value = feedId?.let { NewsFeedRepo.getNewsItemsForFeed(it) } ?: MutableLiveData()

        this.navigator = navigator
        // The page is reported before binding, using whatever feature and feed were resolved, null
        // included.
        navigator?.onPageShown(ContentNavigator.NavigationPage.NEWS_FEEDS, feature, feed)
        getView()?.bindViewModel(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
