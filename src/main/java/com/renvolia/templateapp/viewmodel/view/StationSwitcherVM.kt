/*
 * setup fills the strings, style, feature and station list in one call for the layout to read. A
 * selection made in the layout goes back through onStationSelected to the listener with its
 * payload unchanged.
 */
package com.renvolia.templateapp.viewmodel.view

import app.ui.Payload
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles

/**
 * The drawer's station switcher: the stations to pick from, with the STATIONS feature when there
 * is one; a pick goes to the listener (the drawer).
 */
class StationSwitcherVM : BaseViewModel<StationSwitcherVM.Listener>() {

    interface Listener {
        fun onStationSelected(stationItem: Startup.Station, payload: Payload?)
    }

    var strings: Languages.Language.Strings? = null
        private set
    var style: Styles.Style? = null
        private set
    var feature: Startup.Station.Feature? = null
        private set
    /**
     * getStations returns null before setup has run, and afterwards exactly the list handed to
     * setup, including an empty one.
     */
    private var stations: List<Startup.Station>? = null

    fun setup(strings: Languages.Language.Strings, style: Styles.Style, feature: Startup.Station.Feature?, stations: List<Startup.Station>) {
        this.strings = strings
        this.style = style
        this.feature = feature
        this.stations = stations
    }

    fun getStations(): List<Startup.Station>? = stations

    fun onStationSelected(station: Startup.Station, payload: Payload?) {
        // The selection is dropped when no listener is attached.
        view?.onStationSelected(station, payload)
    }
}
