/*
 * Shows every station of the app in a grid through the shared setStations binding. The fragment is
 * the tap listener and the view's lifecycle is the owner.
 */
package stations

import android.os.Bundle
import android.view.View
import mvvm.ViewCallbackFragment
import app.actions.StationListListener
import app.actions.setStations
import app.binding.FragmentStationsBinding
import app.content.AppManager
import app.ui.BaseActivity
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup

/** The STATIONS feature: a grid of the broadcaster's stations; a tap changes to that station. */
class StationsFragment : ViewCallbackFragment(R.layout.fragment_stations), StationListListener {

    private val binding: FragmentStationsBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerStations.setStations(AppManager.getStations(), viewLifecycleOwner, this, true)
    }

    override fun onStationClick(station: Startup.Station) {
        // A station without an id is ignored, and so is a tap when the hosting activity is not a
        // BaseActivity.
        val stationId = station.stationId ?: return
        (activity as? BaseActivity)?.openStation(stationId, false, null)
    }
}
