/*
 * Binds a feature's track list. It picks a grid or list layout manager from the feature's layout
 * type and builds a TrackListAdapter from the current now-playing items. It keeps the adapter fed
 * from the LiveData inside the holder and pads the bottom when asked. The listener's disposal
 * stops the observation and releases the adapter.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.view.view.TrackItemsRecyclerView
import disposables.Disposable
import kotlin.math.roundToInt
import tracks.adapter.TrackListAdapter

/**
 * Each call builds a new adapter and observer; an earlier call's observer stays registered until
 * its own listener disposes or its owner is destroyed.
 */
fun TrackItemsRecyclerView.setTrackItems(
    feature: Feature?,
    nowPlaying: LiveDataHolder<List<NowPlaying>>?,
    lifecycleOwner: LifecycleOwner?,
    listener: TrackListActionListener?,
    divides: Boolean
) {
    // If any of the three is null, nothing is bound and the current layout and adapter stay as
    // they are.
    if (lifecycleOwner == null || feature == null || nowPlaying == null) return

    // Only the layout manager from the pair is used.
    val (_, layoutManager) =
        when (feature.layout ?: LayoutType.THEME_ONE) {
            LayoutType.THEME_TWO,
            LayoutType.THEME_THREE -> {
                // THEME_TWO and THEME_THREE use a 2-column grid. Every other layout, including a
                // null layout read as THEME_ONE, gets a vertical list.
                val grid = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
                grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // For example, if viewTypeOf returns 1 for two neighbouring positions, they
                    // share one row of the two columns; a position that returns 2 fills a row
                    // alone.
                    override fun getSpanSize(position: Int): Int {
                        // tracksAdapter decides each item's width. While it is null, every item
                        // spans both columns (2 means a full row).
                        return tracksAdapter?.viewTypeOf(position) ?: 2
                    }
                }
                Pair(Unit, grid)
            }

            else -> {
                Pair(Unit, LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            }
        }

    // The layout manager is set before the adapter is attached.
    this.layoutManager = layoutManager

    // The holder wraps a LiveData; a null LiveData or a null current value both start the adapter
    // with no items.
    val items = nowPlaying.value?.value ?: emptyList()
    // The adapter gets the same layout type that chose the layout manager, again reading null as
    // THEME_ONE, plus LanguagesFeedRepo.strings for its text.
    val itemsAdapter = TrackListAdapter(
        context,
        lifecycleOwner,
        feature.layout ?: LayoutType.THEME_ONE,
        LanguagesFeedRepo.strings,
        items,
        feature,
        listener
    )

    // A null list is passed on as empty.
    val itemsObserver = Observer<List<NowPlaying>?> { newItems ->
        itemsAdapter.updateTracks(newItems ?: emptyList())
    }

    // Removed when lifecycleOwner is destroyed, or earlier by the disposable below.
    nowPlaying.value?.observe(lifecycleOwner, itemsObserver)
    adapter = itemsAdapter

    // The bottom padding, with clipToPadding off, lets rows draw into the padded area.
    if (divides) {
        val bottomPadding = context.resources.getDimension(R.dimen.list_bottom_padding)
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding.roundToInt())
        clipToPadding = false
        clipChildren = false
    }

    // With a null listener the observer stays until the lifecycle owner is destroyed, and the
    // adapter is never released here.
    listener?.apply {
        this.addDisposable(object : Disposable {
            override fun dispose() {
                // The observer is removed before the adapter is released, so no update reaches a
                // released adapter.
                nowPlaying.value?.removeObserver(itemsObserver)
                releaseAdapter()
            }
        })
    }
}
