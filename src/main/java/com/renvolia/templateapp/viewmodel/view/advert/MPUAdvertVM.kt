package com.renvolia.templateapp.viewmodel.view.advert

import adconfig.AdConfig
import advert.AdListener
import androidx.lifecycle.MutableLiveData
import app.viewmodel.ListenerViewModel
import com.renvolia.templateapp.core.startup.Startup

/** An in-list MPU advert slot: the config its banner view requests, shown only once an ad has loaded. */
class MPUAdvertVM : ListenerViewModel(), AdListener {
    val adConfig = MutableLiveData<AdConfig?>()
    val adVisible = MutableLiveData(false)

    fun bind(advert: Startup.Advert, index: Int) {
        adVisible.value = false
        adConfig.value = if (advert.type == Startup.AdvertType.MPU) AdConfig(advert.unitId) else null
    }

    override fun onAdLoaded(config: AdConfig) {
        adVisible.value = true
    }

    override fun onAdFailed(config: AdConfig) {
        adVisible.value = false
    }
}
