/*
 * Drives the tap-tap and shake detectors with synthetic accelerometer events sent through
 * Robolectric's shadow sensor manager, and records every listener callback as a string in one
 * list. Each test sets the listener before calling start, feeds timed samples, and compares the
 * list with the callbacks it expects. The last test takes the accelerometer away to check the
 * error path.
 */
package ads.taptap

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import com.ad.core.AdSDK
import com.adswizz.interactivead.detection.shake.ShakeDetectorSettings
import com.adswizz.interactivead.internal.model.MethodTypeData
import com.adswizz.interactivead.internal.model.ShakeParams
import com.adswizz.interactivead.internal.model.TapTapParams
import detection.BaseDetector
import detection.DetectionStatus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import shake.watch.ShakeDetector

/** Interactive adverts: tap-tap and shake recognised from accelerometer samples. */
@RunWith(RobolectricTestRunner::class)
class GestureDetectorsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    /**
     * Holds callbacks in arrival order: "detected", a state followed by its extras' keys, or
     * "error" followed by the message.
     */
    private val seen = mutableListOf<String>()

    private val listener = object : BaseDetector.Listener {
        override fun onDetected(detector: BaseDetector, offsetInMillis: Int) { seen += "detected" }
        override fun onStateChanged(detector: BaseDetector, state: DetectionStatus, extras: Map<String, String>?) {
            seen += "$state ${extras?.keys}"
        }
        override fun onError(detector: BaseDetector, error: Error) { seen += "error ${error.message}" }
    }

    @Before
    fun setUp() {
        // The SDK context is set before any detector is built, and the accelerometer is registered
        // so that a starting detector can find one.
        AdSDK.applicationContext = context
        shadowOf(sensors).addSensor(accelerometer)
    }

    /** Feeds samples of (acceleration magnitude along z in m/s², time in ms). */
    private fun feed(vararg samples: Pair<Float, Long>) = samples.forEach { (z, ms) ->
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, z))
                .setTimestamp(ms * 1_000_000).build()
        )
    }

    @Test
    fun twoTapsCloseTogetherAreATapTapAndStopTheDetector() {
        val detector = TapTapDetector(MethodTypeData(TapTapParams(vibrate = false)))
        detector.setListener(listener)
        detector.start()
        // One tap, then another too late to pair with it, then a quick second tap.
        feed(9.8f to 0, 16f to 100, 9.8f to 150, 16f to 1000, 16f to 1020, 16f to 1300)
        // A detection gives the detected callback first, then the DETECTED state whose extras hold
        // only the time offset key.
        assertEquals(listOf("detected", "DETECTED [tapTapTimeOffset]"), seen)
        // Later taps add nothing, so the detector has stopped after its first detection.
        feed(16f to 2000, 16f to 2200)
        assertEquals(2, seen.size)
    }

    @Test
    fun onlyEnoughStrongMovementsWithinASecondAreAShake() {
        val detector = ShakeDetector(MethodTypeData(ShakeParams(vibrate = false)), ShakeDetectorSettings())
        detector.setListener(listener)
        detector.start()
        // The strong readings at 100 and 300 ms and those at 1500 and 1600 ms lie more than a
        // second apart, so no shake is reported yet.
        feed(15f to 0, 25f to 100, 25f to 300, 25f to 1500, 25f to 1600)
        assertEquals(emptyList<String>(), seen)
        // The reading at 1700 ms makes three strong readings within one second together with those
        // at 1500 and 1600 ms.
        feed(25f to 1700)
        assertEquals(listOf("detected", "DETECTED [shakeTimeOffset]"), seen)
    }

    @Test
    fun withoutAnAccelerometerTheDetectorReportsAnError() {
        // The sensor is removed before the detector starts, so start finds no accelerometer.
        shadowOf(sensors).removeSensor(accelerometer)
        val detector = TapTapDetector(MethodTypeData(null))
        detector.setListener(listener)
        detector.start()
        // onError is called first, then the ERROR state arrives with no extras, which prints as
        // null.
        assertEquals(listOf("error No accelerometer", "ERROR null"), seen)
    }
}
