/*
 * Feeds episodes into the shared content belt adapter with one item layout per theme. Each episode
 * becomes a belt item with its image, its title and its feed's title.
 */
package ondemand

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import odclick.ODItemClickListener
import odsubscribe.ODSubscribeClickListener
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** An ON_DEMAND feature's latest episodes on Home; a tap plays the episode. */
class VeltaRioOdAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layoutType: Startup.LayoutType,
    onDemandItems: List<ODItem>,
    private val onItemClickListener: ODItemClickListener,
    private val onSubscribeClickListener: ODSubscribeClickListener,
    feature: Startup.Station.Feature
) : ContentBeltAdapter<ODItem>(context, lifecycleOwner, layoutType, onDemandItems, intArrayOf(
    R.layout.home_content_belt_od_item_view_theme_one, R.layout.home_content_belt_od_item_view_theme_two,
    R.layout.home_content_belt_od_item_view_theme_three)) {

    /**
     * A tap hands the belt's current items to the click listener, which queues them starting from
     * the tapped episode.
     */
    override fun toItem(item: ODItem, position: Int) = BeltItem(item.imageUrl, item.title, item.feed.title) {
        onItemClickListener.onItemClick(item, items)
    }
}
