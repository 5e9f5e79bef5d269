package com.adswizz.interactivead.internal.model

/**
 * Stands for the AdsWizz interactive-ad SDK's detector parameters, as an interactive advert's data gives them:
 * the initial time in which gestures are not counted, and whether a detection vibrates.
 */
open class DetectorParams(val initialInactivityTimeInMillis: Long = 0L)

class TapTapParams(initialInactivityTimeInMillis: Long = 0L, val vibrate: Boolean = true) : DetectorParams(initialInactivityTimeInMillis)

class ShakeParams(initialInactivityTimeInMillis: Long = 0L, val vibrate: Boolean = true) : DetectorParams(initialInactivityTimeInMillis)

class MethodTypeData(val params: DetectorParams?)
