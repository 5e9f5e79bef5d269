package com.ad.core.utils.common.extension

/** Stands for the AdsWizz core SDK's time helper: milliseconds as seconds. */
fun Long.toSecondsTimestamp(): Double = this / 1000.0
