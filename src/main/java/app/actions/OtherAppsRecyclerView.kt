/*
 * Binds a list of other apps to an OtherAppsRecyclerView. It builds an OtherAppsAdapter when a
 * lifecycle owner is given and adds bottom padding when divides is set. Releasing the adapter is
 * tied to the listener's disposables.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.OtherAppsRecyclerView
import disposables.Disposable
import kotlin.math.roundToInt
import ui.otherapps.OtherAppsAdapter

fun OtherAppsRecyclerView.setOtherApps(
    list: List<Startup.Station.App>?,
    lifecycleOwner: LifecycleOwner?,
    listener: OtherAppsListListener?,
    divides: Boolean
) {
    // With no lifecycle owner, no adapter is set. The padding and the disposal hook are still
    // applied.
    if (lifecycleOwner != null) {
        // A null list becomes an empty one. The listener is passed to the adapter even when it is
        // null.
        val itemsAdapter = OtherAppsAdapter(
            context,
            lifecycleOwner,
            list ?: emptyList(),
            listener
        )
        setOtherAppsAdapter(itemsAdapter)
    }

    // The bottom padding, with clipToPadding off, lets rows draw into the padded area, so the last
    // row can scroll up past it.
    if (divides) {
        // getDimension returns pixels as a float, so 20.6 would round to 21. The left, top and
        // right padding stay as they are.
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
