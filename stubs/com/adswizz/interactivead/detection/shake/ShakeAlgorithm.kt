package com.adswizz.interactivead.detection.shake

import android.content.Context
import android.hardware.SensorManager
import com.adswizz.interactivead.detection.DetectorAlgorithm

/** Stands for the AdsWizz interactive-ad SDK's shake settings: the force (in g) a movement needs and how many make a shake. */
class ShakeDetectorSettings(val thresholdG: Double = 2.0, val movements: Int = 3)

/**
 * Stands for the AdsWizz interactive-ad SDK's shake algorithm: a shake is [ShakeDetectorSettings.movements]
 * movements stronger than its threshold within one second.
 */
class ShakeAlgorithm(private val settings: ShakeDetectorSettings, context: Context?) : DetectorAlgorithm(context) {
    private val movements = ArrayDeque<Long>()

    override fun reset() = movements.clear()

    override fun onSample(magnitude: Double, timeNs: Long): Boolean {
        if (magnitude / SensorManager.GRAVITY_EARTH < settings.thresholdG) return false
        movements.addLast(timeNs)
        while (timeNs - movements.first() > 1_000_000_000L) movements.removeFirst()
        if (movements.size < settings.movements) return false
        movements.clear()
        return true
    }
}
