package detection

import android.content.Context
import android.os.Parcelable
import android.os.SystemClock
import android.os.Vibrator
import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.adswizz.interactivead.internal.model.MethodTypeData
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Wearable
import java.lang.ref.WeakReference

/** Stands for the AdsWizz interactive-ad SDK's detection outcome. */
enum class DetectionStatus { DETECTED, ERROR }

/**
 * Stands for the AdsWizz interactive-ad SDK's base gesture detector: its listener (held weakly), the watch
 * message sender, the vibrator, and the time since the detector was made.
 */
abstract class BaseDetector {

    interface Listener {
        fun onStarted(detector: BaseDetector) {}
        fun onStopped(detector: BaseDetector) {}
        fun onPaused(detector: BaseDetector) {}
        fun onResumed(detector: BaseDetector) {}
        fun onReady(detector: BaseDetector) {}
        fun onFinished(detector: BaseDetector) {}
        fun onDetected(detector: BaseDetector, offsetInMillis: Int)
        fun onStateChanged(detector: BaseDetector, state: DetectionStatus, extras: Map<String, String>?)
        fun onError(detector: BaseDetector, error: Error)
    }

    /** Sends a message to every connected watch (play-services-wearable); fails quietly without one. */
    class WatchSender(private val context: Context) {
        fun sendMessage(path: String, nodeId: String?, message: Parcelable) {
            val bytes = ParcelableUtils.marshall(message)
            runCatching {
                val nodes = nodeId?.let { listOf(it) } ?: Tasks.await(Wearable.getNodeClient(context).connectedNodes).map { it.id }
                nodes.forEach { Wearable.getMessageClient(context).sendMessage(it, path, bytes) }
            }
        }
    }

    class DetectorVibrator {
        fun vibrate() {
            (AdSDK.applicationContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(200)
        }
    }

    class Timer {
        private val startMs = SystemClock.elapsedRealtime()
        fun elapsedSeconds(): Double = (SystemClock.elapsedRealtime() - startMs) / 1000.0
    }

    abstract val methodTypeData: MethodTypeData
    abstract val tapWindowSeconds: Double
    abstract val initialInactivitySeconds: Double?

    var watchSender: WatchSender? = AdSDK.applicationContext?.let { WatchSender(it) }
    val vibrator = DetectorVibrator()
    val timer = Timer()
    private var listener: WeakReference<Listener>? = null

    fun setListener(listener: Listener?) {
        this.listener = listener?.let { WeakReference(it) }
    }

    fun listenerReference(): WeakReference<Listener>? = listener

    abstract fun start()
    abstract fun pause()
    abstract fun resume()
    abstract fun stop()

    /** The gesture is over: tells the listener and lets go of it. */
    open fun finish() {
        listenerReference()?.get()?.onFinished(this)
        cleanUp()
    }

    open fun cleanUp() {
        listener = null
    }
}
