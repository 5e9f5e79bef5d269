/*
 * Binds a news feed's items to an EmptyStateNewsFeedItemsRecyclerView. The current list seeds a
 * NewsListAdapter and the empty state. An observer on the items' LiveData then keeps both updated
 * through submitNewsList. The listener's disposables switch the empty state off and remove that
 * observer.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView
import disposables.Disposable
import app.viewmodel.LiveDataHolder
import newsadapter.NewsListAdapter

fun EmptyStateNewsFeedItemsRecyclerView.setEmptyStateNewsItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    messageRes: Int?,
    items: LiveDataHolder<List<NewsItem>>?,
    lifecycleOwner: LifecycleOwner?,
    listener: NewsListListener?,
    showEmptyState: Boolean
) {

    // Both lifecycleOwner and feature must be present; feed, messageRes, items and listener may be
    // null.
    if (lifecycleOwner == null) return

    if (feature == null) return

    // Declared before it is built so the disposable below can refer to it.
    var observer: Observer<List<NewsItem>>? = null

    // Seeds the adapter and the empty state; an empty list is used when items or its value is
    // null.
    val listItems = items?.value?.value ?: listOf()

    // The empty state reflects the first list before the adapter is attached.
    updateEmptyState(listItems, feed, messageRes)

    // A feature with no layout falls back to THEME_ONE.
    val newsAdapter = NewsListAdapter(
        context = context,
        lifecycleOwner = lifecycleOwner,
        theme = feature.layout ?: Startup.LayoutType.THEME_ONE,
        newsItems = listItems,
        feature = feature,
        listener = listener
    )

    // Each update refreshes both the adapter and the empty state, with null treated as an empty
    // list.
    observer = Observer { list -> submitNewsList(newsAdapter, this, feed, messageRes, list) }

    // observeForever is not bound to lifecycleOwner, so only the disposable below removes this
    // observer.
    items?.value?.observeForever(observer)

    adapter = newsAdapter

    // When showEmptyState is false, the empty state is not enabled by this binding.
    if (showEmptyState) enableEmptyState()

    // Cleanup disables the empty state and hands the same observer back; with a null listener it
    // never runs.
    listener?.addDisposable(object : Disposable {
        override fun dispose() {
            disableEmptyState()
            observer?.let {
                items?.value?.removeObserver(it)
            }
        }
    })
}

/**
 * Both calls receive the same non-null list object, so the adapter and the empty state never see
 * different items from one update.
 */
private fun submitNewsList(
    adapter: NewsListAdapter,
    view: EmptyStateNewsFeedItemsRecyclerView,
    feed: Startup.Station.Feed?,
    messageRes: Int?,
    list: List<NewsItem>?
) {
    (list ?: listOf()).let {
        adapter.updateItems(it)
        view.updateEmptyState(it, feed, messageRes)
    }
}
