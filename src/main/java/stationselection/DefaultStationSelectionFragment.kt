/*
 * Lists every station through the shared setStations binding; a tap saves the station as default
 * through DefaultStationManager and then tells the hosting activity. The on_boarding argument set
 * by newInstance decides whether the station's initial content is loaded before the host is told.
 * Disposables handed over by the list are held until the view is destroyed.
 */
package stationselection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.actions.StationListListener
import app.actions.setStations
import app.binding.FragmentDefaultStationSelectionBinding
import app.content.AppManager
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable
import stations.DefaultStationManager

/**
 * The stations to choose the default from; a tap stores it and tells the host. On onboarding the
 * chosen station also becomes the current one (its content loads first), so Home opens on it.
 */
class DefaultStationSelectionFragment : Fragment(R.layout.fragment_default_station_selection), StationListListener {

    private val binding: FragmentDefaultStationSelectionBinding by FragmentViewBindingProperty()
    private val disposables = ArrayList<Disposable>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerStations.setStations(AppManager.getStations(), viewLifecycleOwner, this, true)
    }

    override fun onStationClick(station: Startup.Station) {
        // A station without an id is neither saved nor reported.
        val stationId = station.stationId ?: return
        DefaultStationManager.setDefaultStation(stationId)
        // The choice is saved even when the activity is not a DefaultStationSelectionHost, but
        // then nobody is told.
        val host = activity as? DefaultStationSelectionHost ?: return
        if (arguments?.getBoolean("on_boarding") == true) {
            // The host is told only inside the load callback, so Home opens with that station's
            // content already in place.
            AppManager.loadInitialContentNeeded(stationId) { host.onDefaultStationChanged(true) }
        } else host.onDefaultStationChanged(true)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        disposables.forEach { it.dispose() }
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(onBoarding: Boolean) =
            DefaultStationSelectionFragment().apply { arguments = Bundle().apply { putBoolean("on_boarding", onBoarding) } }
    }
}
