package com.renvolia.templateapp.viewmodel.view.advert

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup

/**
 * The MPU advert slot of a list row: the advert configured for the list and the slot's position.
 * The slot shows only once an advert has loaded into it; until then (and when the ad service
 * answers "no ad") it stays hidden.
 */
class MPUAdvertVM : BaseViewModel<BaseViewModel.BaseView<MPUAdvertVM>>() {

    val advertVisible = MutableLiveData(false)

    var advert: Startup.Advert? = null
        private set

    var position = -1
        private set

    fun bind(advert: Startup.Advert, position: Int) {
        this.advert = advert
        this.position = position
        advertVisible.value = false
    }
}
