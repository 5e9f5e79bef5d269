package stations

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.actions.ItemStateListener
import app.actions.setStations
import app.binding.FragmentStationsBinding
import app.content.AppManager
import app.ui.BaseActivity
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable

/** The STATIONS feature: a grid of the broadcaster's stations; a tap changes to that station. */
class StationsFragment : Fragment(R.layout.fragment_stations), ItemStateListener {

    private val binding: FragmentStationsBinding by FragmentViewBindingProperty()
    private val disposables = ArrayList<Disposable>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerStations.setStations(AppManager.getStations(), viewLifecycleOwner, this, true)
    }

    override fun onStationClick(station: Startup.Station) {
        val stationId = station.stationId ?: return
        (activity as? BaseActivity)?.openStation(stationId, false, null)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        disposables.forEach { it.dispose() }
        disposables.clear()
        super.onDestroyView()
    }
}
