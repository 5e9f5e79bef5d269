/*
 * Resolves the feature, feed and item list for a news-detail pager from the ids it is given, then
 * binds itself to its view. feature, feed, items and position stay null until loadNewsDetail runs,
 * so the view should read them only after that call. The swipe listener hands in a Disposable, and
 * onCleared disposes it.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.newsdetail

import app.actions.ItemSwipeActionListener
import analytics.Analytics
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.content.AppManager
import disposables.Disposable
import app.viewmodel.BaseViewModel

/**
 * News Detail Pager Fragment ViewModel
 */
class NewsDetailPagerFragmentVM : BaseViewModel<NewsDetailPagerFragmentVM.NewsDetailView>() {
    var feature: Startup.Station.Feature? = null
        private set

    var feed: Startup.Station.Feed? = null
        private set

    var items: List<NewsItem>? = null
        private set

    var position: Int? = null
        private set

    private var disposer: Disposable? = null

    lateinit var style: Styles.Style

    /**
     * Keeps the disposable that a swipe handler passes in, so onCleared can release it with the
     * ViewModel.
     */
    val disposerListener = object : ItemSwipeActionListener {
        override fun addDisposable(disposer: Disposable) {
            this@NewsDetailPagerFragmentVM.disposer = disposer
        }
    }

    interface NewsDetailView : BaseView<NewsDetailPagerFragmentVM>

    override fun onCleared() {
        super.onCleared()
        disposer?.dispose()
        disposer = null
    }

    fun loadNewsDetail(featureId: String?, feedId: String?, newsPosition: Int?) {
        // A null position becomes 0, so the pager opens on the first item; for example,
        // loadNewsDetail("f", "x", null) sets position to 0.
        position = newsPosition ?: 0

        // Fall back to a pending selection's feature when the id is not known to the app
        feature = if (featureId != null) {
            AppManager.getFeatureById(featureId) ?: run {
                Analytics.getPendingSelection()?.let { selection ->
                    selection.feature?.also {
                        // The pending selection is cleared only when it supplied a feature. A
                        // selection with a null feature stays pending and leaves feature null.
                        Analytics.clearPendingSelection(selection)
                    }
                }
            }
        } else null

        // The feature's own feed is tried first. When the feature is null or has no feed with that
        // id, the search feed registered under the same id is used.
        feed = if (feedId != null) {
            feature?.getFeedById(feedId) ?: run {
                NewsFeedRepo.getSearchFeed(feedId)
            }
        } else null

        // Takes the LiveData's current value once rather than observing it, so later repository
        // updates do not change this list.
        items = feedId?.let { NewsFeedRepo.getNewsItemsForFeed(it)?.value }

        // Binding happens last, so the view sees every field already set.
        getView()?.bindViewModel(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
