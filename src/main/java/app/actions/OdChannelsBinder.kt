/*
 * Builds the on-demand channel list for a feature, and does nothing unless both a lifecycle owner
 * and a feature are present. The feature's layout theme picks either a two-column grid or a
 * single-column list. The same theme, with THEME_ONE when absent, goes to ChannelListAdapter along
 * with the current strings, the app style, the feeds and the listener. Nested lists get the shared
 * bottom padding with clipping turned off. The adapter is released through the listener's
 * disposables.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.channellist.ChannelListAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.ODChannelsRecyclerView
import disposables.Disposable
import app.content.AppManager
import com.renvolia.templateapp.R
import kotlin.math.roundToInt

fun setOdChannels(
        recyclerChannels: ODChannelsRecyclerView,
        feature: Startup.Station.Feature?,
        feeds: List<Startup.Station.Feed>?,
        owner: LifecycleOwner?,
        itemListener: ChannelListListener?,
        isNested: Boolean
) {
    if (owner != null) {
        // The layout choice below reads feature.layout, so a missing feature skips the whole bind.
        if (feature == null) return

        recyclerChannels.layoutManager =
            when(feature.layout) {
                // A null layout falls into the else branch and gets a vertical
                // LinearLayoutManager. This matches the THEME_ONE default passed to the adapter.
                Startup.LayoutType.THEME_TWO,
                Startup.LayoutType.THEME_THREE -> GridLayoutManager(recyclerChannels.context, 2)
                else -> LinearLayoutManager(recyclerChannels.context)
            }

        val channelAdapter =
            ChannelListAdapter(
                recyclerChannels.context,
                owner,
                feature.layout ?: Startup.LayoutType.THEME_ONE,
                LanguagesFeedRepo.getStrings(),
                AppManager.instance.style,
                feeds ?: emptyList(),
                feature,
                itemListener
            )
        recyclerChannels.adapter = channelAdapter

        // Only the bottom padding changes, rounded to whole pixels. With clipping off, children
        // can draw into that padding.
        if (isNested) {
            val bottomPadding = recyclerChannels.context.resources.getDimension(R.dimen.nested_list_bottom_padding)
            recyclerChannels.setPadding(
                    recyclerChannels.paddingLeft,
                    recyclerChannels.paddingTop,
                    recyclerChannels.paddingRight,
                    bottomPadding.roundToInt()
            )
            recyclerChannels.clipToPadding = false
            recyclerChannels.clipChildren = false
        }

        // Without a listener no disposable is registered, and the adapter is not released from
        // here.
        itemListener?.let { listener ->
            listener.addDisposable(object : Disposable {
                override fun dispose() {
                    recyclerChannels.releaseAdapter()
                }
            })
        }
    }
}
