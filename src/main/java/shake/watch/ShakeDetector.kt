/*
 * Detects a shake gesture in two places at once: a local ShakeAlgorithm runs on this device, and a
 * paired watch is told over the Wearable message API to detect too. Each lifecycle call (start,
 * resume, pause, stop) adds or removes the watch message listener, sends the matching command path
 * to the watch, and then forwards the call to the algorithm. A detection from either source
 * vibrates unless the params turn vibration off, reports to the listener with a time-offset
 * metric, and then stops and finishes the detector. Errors from either source are reported and
 * finish it as well.
 */
package shake.watch

import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.adswizz.interactivead.detection.DetectorAlgorithm
import com.adswizz.interactivead.detection.shake.ShakeAlgorithm
import com.adswizz.interactivead.detection.shake.ShakeDetectorSettings
import com.adswizz.interactivead.helper.messages.WearableMessageShakeFromWatch
import com.adswizz.interactivead.helper.messages.WearableMessageShakeToWatch
import com.adswizz.interactivead.internal.model.DetectorParams
import com.adswizz.interactivead.internal.model.MethodTypeData
import com.adswizz.interactivead.internal.model.ShakeParams
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import detection.DetectionStatus
import detection.BaseDetector
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class ShakeDetector(
    override val methodTypeData: MethodTypeData,
    shakeDetectorSettings: ShakeDetectorSettings
) : BaseDetector(), DetectorAlgorithm.Listener {
    override val tapWindowSeconds: Double = 10.0

    /**
     * Stays null when the params are not DetectorParams, so no initial inactivity time applies.
     */
    override var initialInactivitySeconds: Double? =
        (methodTypeData.params as? DetectorParams)?.let { params -> params.initialInactivityTimeInMillis.toSecondsTimestamp() }

    private val shakeAlgorithm: ShakeAlgorithm = ShakeAlgorithm(
        shakeDetectorSettings, AdSDK.applicationContext
    )

    private val detectorName: String = "ShakeDetector"

    companion object {}

    init {
        // The algorithm holds only a weak reference to this detector, so it does not keep the
        // detector alive.
        shakeAlgorithm.setListener(WeakReference(this))
    }

    override fun resume() {
        // The watch listener is registered only when an application context exists; otherwise only
        // the local algorithm can report.
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).addListener(messageListener)
        }
        sendDetectorCommand("/resume-detector")
        shakeAlgorithm.resume()
    }

    override fun start() {
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).addListener(messageListener)
        }
        sendDetectorCommand("/start-detector")
        shakeAlgorithm.start()
    }

    override fun stop() {
        removeListener()
        sendDetectorCommand("/stop-detector")
        shakeAlgorithm.stop()
    }

    override fun pause() {
        removeListener()
        sendDetectorCommand("/pause-detector")
        shakeAlgorithm.pause()
    }

    // Handles detection results and errors reported by the paired watch
    private val messageListener = object : MessageClient.OnMessageReceivedListener {
        override fun onMessageReceived(messageEvent: MessageEvent) {
            val eventData =
                ParcelableUtils.unmarshall(messageEvent.data, WearableMessageShakeFromWatch.CREATOR)
            // Messages for other detector names are ignored, and so are paths other than the two
            // below.
            if (eventData.detectorName == detectorName) {
                when (messageEvent.path) {
                    "/did-detect" -> onDetected(
                        timestamp = 0,
                        metric = Pair("aw_0_awz.wsdk", "1")
                    )

                    "/on-error" -> onError(
                        eventData.errorMessage ?: "Unknown Error",
                        metric = Pair("aw_0_awz.wsdk", "1")
                    )
                }
            }
        }
    }

    // Forwards a detector command to the paired watch, if a sender is available
    private fun sendDetectorCommand(path: String) {
        // Launched on GlobalScope, so the lifecycle call returns without waiting for the send, and
        // separate sends are not ordered against each other.
        GlobalScope.launch {
            watchSender?.let { sender ->
                val data = WearableMessageShakeToWatch(detectorName)
                sender.sendMessage(path, null, data)
            }
        }
    }

    private fun onDetected(timestamp: Int, metric: Pair<String, String>?) {
        // Only an explicit vibrate = false suppresses vibration; non-ShakeParams params or a null
        // flag still vibrate.
        if ((methodTypeData.params as? ShakeParams)?.vibrate != false) {
            vibrator.vibrate()
        }

        listenerReference()?.get()?.onDetected(this, timestamp)
        // Milliseconds truncated to a Long: an elapsed time of 2.5 seconds gives "2500".
        val shakeOffset = (timer.elapsedSeconds() * 1000).toLong()
        val metrics = mutableMapOf<String, String>(
            "shakeTimeOffset" to shakeOffset.toString(),
        )
        // Only watch detections pass a metric, so only they carry the extra entry beside
        // shakeTimeOffset.
        metric?.let {
            metrics[it.first] = it.second
        }
        listenerReference()?.get()?.onStateChanged(this, DetectionStatus.DETECTED, metrics)
        // Stopping first removes the watch listener and tells the watch and the algorithm to stop,
        // so no second detection is reported before finish.
        stop()
        this.finish()
    }

    private fun onError(error: String, metric: Pair<String, String>?) {
        // Null when no metric is given, so local algorithm errors report ERROR with null metrics.
        val metric = metric?.let {
            mutableMapOf(it)
        }
        listenerReference()?.get()?.onError(this, Error(error))
        listenerReference()?.get()?.onStateChanged(this, DetectionStatus.ERROR, metric)
        this.finish()
    }

    override fun onAlgorithmReady(detectorAlgorithm: DetectorAlgorithm) {
        listenerReference()?.get()?.onReady(this)
    }

    override fun onAlgorithmStarted(detectorAlgorithm: DetectorAlgorithm) {
        listenerReference()?.get()?.onStarted(this)
    }

    override fun onAlgorithmStopped(detectorAlgorithm: DetectorAlgorithm) {
        // The base cleanup runs here, after the algorithm confirms it has stopped, and not in
        // stop().
        removeListener()
        super.cleanUp()
    }

    override fun onAlgorithmPaused(detectorAlgorithm: DetectorAlgorithm) {
        listenerReference()?.get()?.onPaused(this)
    }

    override fun onAlgorithmError(detectorAlgorithm: DetectorAlgorithm, error: Any) {
        (error as? String)?.let {
            // Errors that are not Strings are dropped without any report to the listener.
            onError(it, null)
        }
    }

    override fun onAlgorithmResumed(detectorAlgorithm: DetectorAlgorithm) {
        listenerReference()?.get()?.onResumed(this)
    }

    override fun onAlgorithmDetected(detectorAlgorithm: DetectorAlgorithm, errors: List<String>?) {
        // Local detections pass no metric, so their metrics hold only the time offset.
        onDetected(timestamp = 0, metric = null)
    }

    private fun removeListener() {
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).removeListener(messageListener)
        }
    }
}
