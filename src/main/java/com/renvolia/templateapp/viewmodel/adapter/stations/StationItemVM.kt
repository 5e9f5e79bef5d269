/*
 * Holds one station for display and, on bind, turns its station id into a number with
 * StationIdParser.
 */
package com.renvolia.templateapp.viewmodel.adapter.stations

import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import station.StationIdParser

class StationItemVM(val style: Styles.Style) : BaseViewModel<Any>() {

    var station: Startup.Station? = null
        private set

    var stationIdNumber: Int? = null
        private set

    fun bind(item: Startup.Station) {

        this.station = item

        // A station without an id resets stationIdNumber to null rather than keeping an earlier
        // value.
        stationIdNumber = item.stationId?.let {
            StationIdParser(it).parse()
        }

    }

    override fun onCleared() {
        super.onCleared()
    }


}
