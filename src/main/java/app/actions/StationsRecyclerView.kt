/*
 * Sets up the stations list in three independent steps, each checking its own input. It builds a
 * StationsAdapter when a lifecycle owner is given, pads the bottom when the list scrolls, and ties
 * releasing the adapter to the listener's disposal.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.StationsRecyclerView
import disposables.Disposable
import kotlin.math.roundToInt
import stations.StationsAdapter

/**
 * With no lifecycle owner, no adapter is set. The padding and the disposal hook are still applied.
 */
fun StationsRecyclerView.setStations(
    list: List<Startup.Station>?,
    lifecycleOwner: LifecycleOwner?,
    listener: StationListListener?,
    scrollable: Boolean
) {
    if (lifecycleOwner != null) {
        // A null list becomes an empty adapter list, and the adapter is also given the listener,
        // which may be null.
        val itemsAdapter = StationsAdapter(
            context,
            lifecycleOwner,
            list ?: emptyList(),
            listener
        )
        setStationsAdapter(itemsAdapter)
    }

    // The bottom padding, with clipToPadding off, lets rows draw into the padded area, so the last
    // row can scroll up past it.
    if (scrollable) {
        val bottomPadding = context.resources.getDimension(R.dimen.list_bottom_padding)
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding.roundToInt())
        clipToPadding = false
        clipChildren = false
    }

    // releaseAdapter runs when the listener disposes.
    listener?.apply {
        this.addDisposable(object : Disposable {
            override fun dispose() {
                releaseAdapter()
            }
        })
    }
}
