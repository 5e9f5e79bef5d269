/*
 * Wires the home drawer. bindStationSwitcher inflates the station-switcher stub, but only when a
 * view model and an owner exist and display is requested as true. The stub's inflate listener then
 * binds the new view to the drawer view model and a StationSwitcherAdapter. setupDrawerToggle
 * connects an ActionBarDrawerToggle to the toolbar and tints its arrow.
 */
package app.actions

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.util.toColorInt
import com.google.android.material.navigation.NavigationView
import com.renvolia.templateapp.view.view.HomeDrawerLayout
import com.renvolia.templateapp.viewmodel.view.DrawerVM
import app.binding.StationSwitcherBinding
import app.content.AppManager
import res.R
import stationswitcher.StationSwitcherAdapter
import util.ActivityUtils

fun bindStationSwitcher(
        layout: HomeDrawerLayout,
        vm: DrawerVM?,
        owner: LifecycleOwner?,
        recycleListener: StationSwitcherListener?,
        shouldDisplay: Boolean?
) {
    if (vm != null && shouldDisplay == true && owner != null) {
        // Once inflated, the stub leaves the hierarchy, so a later call finds no ViewStub under
        // this id and binds nothing again.
        val ssWrapper = layout.findViewById<View>(R.id.lytStationSwitcherWrapper)
        when (ssWrapper) {
            is ViewStub -> {
                // The listener is set before inflate() so that binding runs as soon as the view
                // exists.
                ssWrapper.setOnInflateListener { stub, view ->
                    setupStationSwitcher(layout, owner, vm, owner, recycleListener, stub, view)
                }
                ssWrapper.inflate()
            }
        }
    }
}

private fun setupStationSwitcher(
        layout: HomeDrawerLayout,
        bindingOwner: LifecycleOwner,
        vm: DrawerVM,
        lifecycleOwner: LifecycleOwner,
        listener: StationSwitcherListener?,
        stub: ViewStub,
        view: View
) {
    DataBindingUtil.bind<StationSwitcherBinding>(view)?.let { binding ->
        val navView = layout.findViewById<View>(R.id.navigationView) as NavigationView
        layout.setDrawerViews(navView, binding.recyclerStationSwitcher)

        binding.lifecycleOwner = bindingOwner
        binding.setViewModel(vm.stationSwitcher)
        // With fewer than four stations, e.g. three, the switcher list stops scrolling. A null
        // station list leaves scrolling as it was.
        if (vm.stationSwitcher.getStations()?.let { it.size < 4 } == true) {
            binding.recyclerStationSwitcher.setScrollingEnabled(false)
        }

        // The stations are read again here, and null becomes an empty list for the adapter.
        val stationSwitcherAdapter = StationSwitcherAdapter(
                view.context,
                lifecycleOwner,
                vm.stationSwitcher.getStations() ?: emptyList(),
                listener
        )
        binding.recyclerStationSwitcher.setStationSwitcherAdapter(stationSwitcherAdapter)
    }
}

fun setupDrawerToggle(layout: HomeDrawerLayout, toolbar: Toolbar, enableToggleActions: Boolean?) {
    // Registered as a drawer listener so the indicator follows drawer slides. syncState then
    // matches the icon to the drawer's current open or closed state.
    ActionBarDrawerToggle(
            ActivityUtils.getActivity(layout),
            layout,
            toolbar,
            R.string.drawer_open,
            R.string.drawer_close
    ).also {
        layout.addDrawerListener(it)
        // A null flag keeps the drawer indicator enabled.
        it.isDrawerIndicatorEnabled = enableToggleActions ?: true
        it.syncState()

        // The arrow takes the app's primary colour, or black when primaryColor is null.
        it.drawerArrowDrawable.setColor(
                AppManager.primaryColor?.toColorInt() ?: Color.BLACK
        )
    }
}
