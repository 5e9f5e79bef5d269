/*
 * Backs one row of a station list. bind keeps the station and passes it to a child StationItemVM,
 * and a click reports the kept station to the Callbacks view.
 */
package com.renvolia.templateapp.viewmodel.adapter.stations

import app.content.ActivityViewModelLazy
import app.viewmodel.BaseViewModel
import app.viewmodel.BaseViewModel.BaseView
import com.renvolia.templateapp.core.startup.Startup

/**
 * Also acts as a BaseView so it can register itself as the child's view in bind.
 */
class StationListItemVM : BaseViewModel<StationListItemVM.Callbacks>(),
    BaseView<BaseViewModel<Any>> {

    interface Callbacks : BaseView<StationListItemVM> {
        fun onStationClick(station: Startup.Station)
    }

    private var station: Startup.Station? = null

    private val stationItemVMLazy = ActivityViewModelLazy(this, StationItemVM::class)
    val stationItemVM : StationItemVM
        get() = stationItemVMLazy.value

    fun bind(item: Startup.Station) {

        this.station = item

        stationItemVM.also { vm ->
            vm.setView(this)
            vm.bind(item)
        }

    }

    /**
     * Does nothing until bind has run and a view is attached.
     */
    fun onItemClicked() {
        station?.let {
            view?.onStationClick(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }


}
