/*
 * Shows a feature's YouTube items as belt items with thumbnail and title, and passes three themed
 * layouts to the base adapter. A tap is reported as the feature plus the tapped item's index in
 * the list given.
 */
package youtube

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** A YOUTUBE feature's videos on Home; a tap opens the videos at the one tapped. */
class ContentBeltYouTubeAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layoutType: Startup.LayoutType,
    youTubeItems: List<YouTubeItem>,
    private val feature: Startup.Station.Feature,
    private var listener: VideoItemListener?
) : ContentBeltAdapter<YouTubeItem>(context, lifecycleOwner, layoutType, youTubeItems, intArrayOf(
    R.layout.home_content_belt_yt_item_view_theme_one, R.layout.home_content_belt_yt_item_view_theme_two,
    R.layout.home_content_belt_yt_item_view_theme_three)) {

    interface VideoItemListener {
        fun onVideoClick(feature: Startup.Station.Feature, position: Int)
    }

    override fun toItem(item: YouTubeItem, position: Int) =
        BeltItem(item.thumbnailUrl, item.title, null) { listener?.onVideoClick(feature, position) }

    override fun release() {
        super.release()
        listener = null
    }
}
