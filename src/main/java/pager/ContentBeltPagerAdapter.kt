/*
 * Feeds a feature's feeds into the content belt adapter with one channel layout per theme. Each
 * belt item shows the feed's thumbnail and title, and a tap reports the feed to the listener
 * together with the feature.
 */
package pager

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** An ON_DEMAND feature's series (its feeds) on Home; a tap opens the series' episode list. */
class ContentBeltPagerAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layoutType: Startup.LayoutType,
    strings: Languages.Language.Strings,
    style: Styles.Style,
    feeds: List<Startup.Station.Feed>,
    private val feature: Startup.Station.Feature,
    private var listener: ChannelItemListener?
) : ContentBeltAdapter<Startup.Station.Feed>(context, lifecycleOwner, layoutType, feeds, intArrayOf(
    R.layout.home_content_belt_od_channel_item_view_theme_one, R.layout.home_content_belt_od_channel_item_view_theme_two,
    R.layout.home_content_belt_od_channel_item_view_theme_three)) {

    /**
     * Told which series was tapped, along with the feature it belongs to.
     */
    interface ChannelItemListener {
        fun onChannelClick(feature: Startup.Station.Feature, feed: Startup.Station.Feed)
    }

    /**
     * The item has no subtitle. The listener is read at tap time, so taps after release do
     * nothing.
     */
    override fun toItem(item: Startup.Station.Feed, position: Int) =
        BeltItem(item.thumbnailImageUrl, item.title, null) { listener?.onChannelClick(feature, item) }

    override fun release() {
        super.release()
        // Cleared after the base release, so the adapter no longer holds the listener.
        listener = null
    }
}
