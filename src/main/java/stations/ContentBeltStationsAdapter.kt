/*
 * Maps each station to a belt item and forwards taps to a StationItemListener until release clears
 * it. The three layouts are passed in theme one, two, three order because ContentBeltAdapter picks
 * a layout by that index.
 */
package stations

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** The broadcaster's other stations on Home; a tap changes to the station. */
class ContentBeltStationsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layoutType: Startup.LayoutType,
    stations: List<Startup.Station>,
    private var listener: StationItemListener?
) : ContentBeltAdapter<Startup.Station>(context, lifecycleOwner, layoutType, stations, intArrayOf(
    R.layout.home_content_belt_stations_item_view_theme_one, R.layout.home_content_belt_stations_item_view_theme_two,
    R.layout.home_content_belt_stations_item_view_theme_three)) {

    interface StationItemListener {
        fun onStationClick(station: Startup.Station)
    }

    /**
     * The switcher logo is preferred; a station without one falls back to its header logo.
     */
    override fun toItem(item: Startup.Station, position: Int) =
        BeltItem(item.stationSwitcherLogoUrl ?: item.headerLogoUrl, item.name, null) { listener?.onStationClick(item) }

    override fun release() {
        super.release()
        listener = null
    }
}
