/*
 * Installs a ScheduleCatchupAdapter on a catch-up list, but only when a lifecycle owner is
 * present. The adapter gets the first feature of type SCHEDULE from AppManager. A null item list
 * is passed to it as an empty list. Nested lists also get extra bottom padding. Releasing the
 * adapter is left to the item listener's disposables.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import app.schedule.list.ScheduleCatchupAdapter
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView
import disposables.Disposable
import app.content.AppManager
import com.renvolia.templateapp.R
import kotlin.math.roundToInt

fun setCatchupEpisodes(
        recyclerCatchup: CatchupItemRecyclerView,
        items: List<Episode>?,
        owner: LifecycleOwner?,
        itemListener: CatchupListListener?,
        isNested: Boolean
) {
    if (owner != null) {
        val catchupAdapter =
                ScheduleCatchupAdapter(
                        recyclerCatchup.context,
                        owner,
                        items ?: emptyList(),
                        itemListener,
                        AppManager.instance.getFeaturesByType(Startup.FeatureType.SCHEDULE).first()
                )
        recyclerCatchup.adapter = catchupAdapter

        // For nested lists only the bottom padding is replaced, with nested_list_bottom_padding
        // rounded to whole pixels (24.6 becomes 25). Left, top and right padding are kept. Turning
        // off clipping lets rows draw into that padding.
        if (isNested) {
            val bottomPadding = recyclerCatchup.context.resources.getDimension(R.dimen.nested_list_bottom_padding)
            recyclerCatchup.setPadding(
                    recyclerCatchup.paddingLeft,
                    recyclerCatchup.paddingTop,
                    recyclerCatchup.paddingRight,
                    bottomPadding.roundToInt()
            )
            recyclerCatchup.clipToPadding = false
            recyclerCatchup.clipChildren = false
        }

        // The adapter is released only when the listener disposes its disposables, so with no
        // listener nothing here releases it.
        itemListener?.let { listener ->
            listener.addDisposable(object : Disposable {
                override fun dispose() {
                    recyclerCatchup.releaseAdapter()
                }
            })
        }
    }
}
