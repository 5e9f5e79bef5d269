/*
 * Builds a YouTubeItemAdapter from the holder's current items and registers an observer with no
 * lifecycle that pushes later lists into it. It sets the adapter through the view's setAdapter. On
 * the listener's disposal it removes the observer and calls clearAdapter.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.view.view.YouTubeItemRecyclerView
import disposables.Disposable
import youtube.YouTubeItemAdapter

/**
 * Fills a YouTube feed list and keeps it in step with the feed's items until the listener
 * disposes it. Nothing is bound without a lifecycle owner or a feature.
 */
fun YouTubeItemRecyclerView.setYouTubeFeedItems(
    feature: Startup.Station.Feature?,
    items: LiveDataHolder<List<YouTubeItem>>?,
    lifecycleOwner: LifecycleOwner?,
    listener: ItemCollapseListener?
) {
    if (lifecycleOwner == null || feature == null) return

    val itemAdapter = YouTubeItemAdapter(
        context,
        lifecycleOwner,
        feature.layout ?: Startup.LayoutType.THEME_ONE,
        items?.value?.value ?: emptyList(),
        feature,
        listener
    )
    val itemsObserver = Observer<List<YouTubeItem>?> { itemAdapter.updateItems(it ?: emptyList()) }
    // observeForever ties the observer to no lifecycle, so only the dispose below removes it; with
    // a null listener this function never removes it.
    items?.value?.observeForever(itemsObserver)
    setAdapter(itemAdapter)

    listener?.addDisposable(object : Disposable {
        override fun dispose() {
            items?.value?.removeObserver(itemsObserver)
            clearAdapter()
        }
    })
}
