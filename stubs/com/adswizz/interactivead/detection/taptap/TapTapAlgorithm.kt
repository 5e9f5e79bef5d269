package com.adswizz.interactivead.detection.taptap

import android.content.Context
import android.hardware.SensorManager
import com.adswizz.interactivead.detection.DetectorAlgorithm

/**
 * Stands for the AdsWizz interactive-ad SDK's tap-tap algorithm: a tap is a jolt of the acceleration away from
 * gravity; two taps 100-600 ms apart are a tap-tap.
 */
class TapTapAlgorithm(context: Context?) : DetectorAlgorithm(context) {
    private var lastTapNs = -1L

    override fun reset() {
        lastTapNs = -1L
    }

    override fun onSample(magnitude: Double, timeNs: Long): Boolean {
        if (Math.abs(magnitude - SensorManager.GRAVITY_EARTH) < TAP_JOLT) return false
        val sinceLast = (timeNs - lastTapNs) / 1_000_000
        if (lastTapNs >= 0 && sinceLast < MIN_GAP_MS) return false
        val second = lastTapNs >= 0 && sinceLast <= MAX_GAP_MS
        lastTapNs = if (second) -1L else timeNs
        return second
    }

    private companion object {
        const val TAP_JOLT = 4.0
        const val MIN_GAP_MS = 100
        const val MAX_GAP_MS = 600
    }
}
