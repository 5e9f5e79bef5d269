/*
 * Sets up a horizontal feature row that snaps to the start. The layout manager is a grid or a
 * linear one, chosen by the feature's row count. The feature is bound through FeatureBinder, a
 * data observer scrolls back to the front on inserts at position 0, and an unbind hook runs on the
 * listener's disposal.
 */
package app.actions

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView
import disposables.Disposable
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

/**
 * Nothing is set up unless lifecycleOwner, feature and layoutType are all non-null; a null
 * listener is allowed.
 */
fun VeltaRioItemRecyclerView.setupVeltaRio(
    feature: Startup.Station.Feature?,
    layoutType: Startup.LayoutType?,
    lifecycleOwner: LifecycleOwner?,
    listener: Host?
) {

    if (lifecycleOwner != null && feature != null && layoutType != null) {
        // More than one row gives a horizontal grid with feature.rows rows; 0 or 1 gives a single
        // linear row.
        layoutManager = if (feature.rows > 1) {
            GridLayoutManager(context, feature.rows, RecyclerView.HORIZONTAL, false)
        } else {
            LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        }

        // The helper aligns items to the start edge when scrolling settles.
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.attachToRecyclerView(this)

        // The data observer below reads adapter after this call. If no adapter is set by then, the
        // observer is never registered.
        bindFeature(FeatureBinder(feature, layoutType, listener), lifecycleOwner)

        // react to changes that start at the first position
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    // Worked case: items inserted at 0 while the helper is snapped at position 0
                    // or 1 scroll the list to the new first item. If the user has snapped to
                    // position 2 or further, the list stays where it is.
                    if (snapHelper.currentSnappedPosition <= 1) {
                        scrollToPosition(positionStart)
                    }
                }
            }
        })

        // Unbinding happens only when the listener disposes; with a null listener unbindFeature is
        // never called here.
        listener?.addDisposable(object : Disposable {
            override fun dispose() {
                unbindFeature()
            }
        })
    }
}
