package com.renvolia.framework.adverts.view

import adconfig.AdConfig
import advert.AdListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Stands for the ad SDK's banner view (Google Mobile Ads cannot be had): setting a config requests an ad. The
 * answer is "no ad" (the view stays empty and the listener hears the failure) unless a test supplies [ads].
 */
class AIMAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var listener: AdListener? = null

    fun setListener(listener: AdListener) {
        this.listener = listener
    }

    fun setConfig(config: AdConfig) {
        removeAllViews()
        val ad = ads?.invoke(this, config)
        if (ad == null) listener?.onAdFailed(config) else {
            addView(ad)
            listener?.onAdLoaded(config)
        }
    }

    companion object {
        /** The ad served for a request, or null for "no ad". */
        var ads: ((AIMAdView, AdConfig) -> View?)? = null
    }
}
