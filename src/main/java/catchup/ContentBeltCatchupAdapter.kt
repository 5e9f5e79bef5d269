/*
 * Belt adapter that turns each catch-up Episode into a BeltItem of image, title and programme
 * date. It picks among three themed item layouts and forwards taps to its listener.
 */
package catchup

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** The station's programmes that can be heard again (CATCHUP) on Home; a tap plays the programme. */
class ContentBeltCatchupAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layoutType: Startup.LayoutType,
    episodes: List<Episode>,
    feature: Startup.Station.Feature,
    private var listener: EpisodeItemListener?
) : ContentBeltAdapter<Episode>(context, lifecycleOwner, layoutType, episodes, intArrayOf(
    R.layout.home_content_belt_catchup_item_view_theme_one, R.layout.home_content_belt_catchup_item_view_theme_two,
    R.layout.home_content_belt_catchup_item_view_theme_three)) {

    interface EpisodeItemListener {
        fun onCatchupClick(episode: Episode)
    }

    /**
     * The tap lambda reads the listener field at tap time, so taps after release do nothing.
     */
    override fun toItem(item: Episode, position: Int) =
        BeltItem(item.imageUrl, item.title, item.programmeDate) { listener?.onCatchupClick(item) }

    override fun release() {
        super.release()
        // Cleared after the base release, so the adapter stops holding the listener.
        listener = null
    }
}
