package com.adswizz.interactivead.detection

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.lang.ref.WeakReference

/**
 * Stands for the AdsWizz interactive-ad SDK's gesture algorithm: listens to the accelerometer while started
 * (not paused) and hands each sample, in m/s² with its time in ns, to the gesture's own test. Without an
 * accelerometer, start reports an error.
 */
abstract class DetectorAlgorithm(private val context: Context?) : SensorEventListener {

    interface Listener {
        fun onAlgorithmReady(detectorAlgorithm: DetectorAlgorithm) {}
        fun onAlgorithmStarted(detectorAlgorithm: DetectorAlgorithm)
        fun onAlgorithmStopped(detectorAlgorithm: DetectorAlgorithm)
        fun onAlgorithmPaused(detectorAlgorithm: DetectorAlgorithm)
        fun onAlgorithmResumed(detectorAlgorithm: DetectorAlgorithm)
        fun onAlgorithmFinished(detectorAlgorithm: DetectorAlgorithm) {}
        fun onAlgorithmError(detectorAlgorithm: DetectorAlgorithm, e: Any)
        fun onAlgorithmDetected(detectorAlgorithm: DetectorAlgorithm, detectedSignatures: List<String>?)
    }

    private var listener: WeakReference<Listener>? = null

    fun setListener(listener: WeakReference<Listener>?) {
        this.listener = listener
    }

    protected fun listener(): Listener? = listener?.get()

    private val sensors get() = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    private fun register(): Boolean {
        val accelerometer = sensors?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        return sensors!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    fun start() {
        reset()
        if (register()) listener()?.run { onAlgorithmReady(this@DetectorAlgorithm); onAlgorithmStarted(this@DetectorAlgorithm) } else listener()?.onAlgorithmError(this, "No accelerometer")
    }

    fun pause() {
        sensors?.unregisterListener(this)
        listener()?.onAlgorithmPaused(this)
    }

    fun resume() {
        register()
        listener()?.onAlgorithmResumed(this)
    }

    fun stop() {
        sensors?.unregisterListener(this)
        listener()?.onAlgorithmStopped(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        if (onSample(Math.sqrt((x * x + y * y + z * z).toDouble()), event.timestamp)) {
            listener()?.onAlgorithmDetected(this, null)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /** The gesture's test: true when this sample (acceleration magnitude, time) completes the gesture. */
    protected abstract fun onSample(magnitude: Double, timeNs: Long): Boolean

    protected abstract fun reset()
}
