/*
 * bind publishes an AdConfig for MPU adverts only, with a null config for any other type. The
 * banner reports back through the AdListener callbacks, which are the only thing that turns
 * visibility on.
 */
package com.renvolia.templateapp.viewmodel.view.advert

import adconfig.AdConfig
import advert.AdListener
import androidx.lifecycle.MutableLiveData
import app.viewmodel.ListenerViewModel
import com.renvolia.templateapp.core.startup.Startup

/**
 * The MPU advert slot of a list row: the config its banner view requests. The slot shows only once an
 * advert has loaded into it; until then (and when the ad service answers "no ad") it stays hidden.
 */
class MPUAdvertVM : ListenerViewModel(), AdListener {
    val adConfig = MutableLiveData<AdConfig?>()
    val advertVisible = MutableLiveData(false)

    fun bind(advert: Startup.Advert, index: Int) {
        // Visibility is reset first, so a rebound row never carries over the previous advert's
        // visible state while the new advert loads.
        advertVisible.value = false
        adConfig.value = if (advert.type == Startup.AdvertType.MPU) AdConfig(advert.unitId) else null
    }

    override fun onAdLoaded(config: AdConfig) {
        advertVisible.value = true
    }

    override fun onAdFailed(config: AdConfig) {
        advertVisible.value = false
    }
}
