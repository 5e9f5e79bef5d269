/*
 * Turns NowPlaying items into belt items, with one layout for each of the three themes, and passes
 * taps to the listener together with the feature.
 */
package recentlyplayed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** The TRACK feature's belt: the tracks played last (the one on now first, unless excluded); a tap opens the feature's track list. */
class ContentBeltRecentlyPlayedAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layoutType: Startup.LayoutType,
    strings: Languages.Language.Strings,
    recentlyPlayedList: List<NowPlaying>,
    private val feature: Startup.Station.Feature,
    private var listener: TrackItemListener?
) : ContentBeltAdapter<NowPlaying>(context, lifecycleOwner, layoutType, recentlyPlayedList, intArrayOf(
    R.layout.home_content_belt_track_item_view_theme_one, R.layout.home_content_belt_track_item_view_theme_two,
    R.layout.home_content_belt_track_item_view_theme_three)) {

    interface TrackItemListener {
        fun onTrackClick(feature: Startup.Station.Feature, track: NowPlaying)
    }

    /**
     * The click closes over the feature and the item, and it does nothing once release has cleared
     * the listener.
     */
    override fun toItem(item: NowPlaying, position: Int) =
        BeltItem(item.trackImageUrl, item.trackTitle, item.trackArtist) { listener?.onTrackClick(feature, item) }

    override fun release() {
        super.release()
        // After release the adapter no longer refers to its listener.
        listener = null
    }
}
