/*
 * Binds on-demand items to an EmptyStateODItemRecyclerView with an OnDemandAdapter. The adapter
 * and the empty state follow the items' LiveData, and linear layouts get dividers. The listener's
 * disposables remove the observer and the dividers.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.content.AppManager
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import disposables.Disposable
import ondemand.OnDemandAdapter

fun EmptyStateODItemRecyclerView.setODItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    odItems: LiveDataHolder<List<ODItem>>?,
    colorMain: Int?,
    lifecycleOwner: LifecycleOwner?,
    listener: OnDemandListListener?,
    isLinear: Boolean
) {
    // Without a lifecycle owner or a feature, nothing is bound, and the view keeps its previous
    // adapter and empty state.
    if (lifecycleOwner == null || feature == null) return

    // The current list seeds both the empty state and the adapter; a missing holder or value gives
    // an empty list.
    val items = odItems?.value?.value ?: emptyList()
    setEmptyState(items, feed, colorMain)

    // The strings and style passed are the ones current at this binding.
    val itemAdapter = OnDemandAdapter(
        context,
        lifecycleOwner,
        feature.layout ?: Startup.LayoutType.THEME_ONE,
        LanguagesFeedRepo.strings,
        AppManager.instance.style,
        items,
        feature,
        listener
    )

    // Keeps the adapter and the empty state in step. A null list is treated as empty.
    val itemsObserver = Observer<List<ODItem>?> { newItems ->
        itemAdapter.updateItems(newItems ?: emptyList())
        this.setEmptyState(newItems ?: emptyList(), feed, colorMain)
    }

    // observeForever is not tied to lifecycleOwner. The observer stays registered until the
    // disposable below removes it.
    odItems?.value?.observeForever(itemsObserver)
    adapter = itemAdapter

    // Dividers are added only for a linear layout. The disposable clears them either way.
    if (isLinear) divide()

    // The cleanup hook is only registered when a listener is given.
    listener?.apply {
        this.addDisposable(object : Disposable {
            override fun dispose() {
                odItems?.value?.removeObserver(itemsObserver)
                clearDividers()
            }
        })
    }
}
