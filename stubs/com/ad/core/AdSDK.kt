package com.ad.core

import android.content.Context

/** Stands for the AdsWizz core SDK: only the application context its detectors read, set when the app starts it. */
object AdSDK {
    var applicationContext: Context? = null
}
