/*
 * Declares the callback through which a station the user picked, and its optional payload, reach
 * the host.
 */
package app.actions

import app.ui.Payload
import com.renvolia.templateapp.core.startup.Startup

/** Hears the drawer's station switcher: the station the user tapped, with its shared-element views. */
interface StationSwitcherListener {
    fun onStationSelected(station: Startup.Station, payload: Payload?)
}
