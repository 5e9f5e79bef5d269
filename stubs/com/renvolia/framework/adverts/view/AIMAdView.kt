package com.renvolia.framework.adverts.view

import adconfig.AdConfig
import advert.AdListener
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stands for the ad SDK's banner view (Google Mobile Ads cannot be had): setting a config requests an ad,
 * and the answer is always "no ad", so the view stays empty and hidden and the listener hears the failure.
 */
class AIMAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var listener: AdListener? = null

    fun setListener(listener: AdListener) {
        this.listener = listener
    }

    fun setConfig(config: AdConfig) {
        visibility = GONE
        listener?.onAdFailed(config)
    }
}
