/*
 * Runs a local tap-tap detection algorithm and mirrors each lifecycle call to a paired watch, so a
 * detection can come from either the phone or the watch. Each of start, pause, resume and stop
 * launches a watch message on a matching path when watchSender exists and then forwards the same
 * call to the algorithm. Watch replies arrive through messageListener, which start and resume
 * register and pause, stop and algorithm finish unregister. Local and watch detections both end in
 * handleDetected, and errors end in handleError, which report to the listener from
 * listenerReference before cleanUp.
 */
package ads.taptap

import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.adswizz.interactivead.detection.DetectorAlgorithm
import com.adswizz.interactivead.detection.taptap.TapTapAlgorithm
import com.adswizz.interactivead.helper.messages.WearableMessageTapTapFromWatch
import com.adswizz.interactivead.helper.messages.WearableMessageTapTapToWatch
import com.adswizz.interactivead.internal.model.DetectorParams
import com.adswizz.interactivead.internal.model.MethodTypeData
import com.adswizz.interactivead.internal.model.TapTapParams
import detection.BaseDetector
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import detection.DetectionStatus as DetectorState
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import java.lang.ref.WeakReference

class TapTapDetector(
    override val methodTypeData: MethodTypeData
) : BaseDetector(), DetectorAlgorithm.Listener {

    /**
     * Created with the application context; init registers this detector as its listener, held
     * only weakly through a WeakReference.
     */
    private val algorithm: TapTapAlgorithm = TapTapAlgorithm(AdSDK.applicationContext)

    /**
     * Sent in every watch message and compared against incoming watch messages, so only replies
     * carrying this exact name are handled.
     */
    private val detectorName: String = "TapTapDetector"
    override val tapWindowSeconds: Double
        get() = 10.0

    /**
     * Null unless the params are DetectorParams; in that case the millisecond inactivity time is
     * converted with toSecondsTimestamp.
     */
    override val initialInactivitySeconds: Double?
        get() = methodTypeData.params.let {
            when (it) {
                is DetectorParams -> {
                    it.initialInactivityTimeInMillis.toSecondsTimestamp()
                }

                else -> {
                    null
                }
            }
        }

    init {
        algorithm.setListener(WeakReference(this))
    }


    /* ------------------------------ Start detection stuff ----------------------------------- */
    override fun start() {
        val context = AdSDK.applicationContext
        if (context != null) Wearable.getMessageClient(context).addListener(messageListener)
        // The send runs in a coroutine, so algorithm.start below may begin before the watch is
        // told; a null watchSender skips the message.
        GlobalScope.launch {
            watchSender?.let {
                val message = WearableMessageTapTapToWatch(detectorName = detectorName)
                it.sendMessage(
                    "/start-detector",
                    null,
                    message
                )
            }
        }

        algorithm.start()
    }

    override fun pause() {
        val context = AdSDK.applicationContext
        if (context != null) Wearable.getMessageClient(context).removeListener(messageListener)
        GlobalScope.launch {
            watchSender?.let {
                val message = WearableMessageTapTapToWatch(detectorName = detectorName)
                it.sendMessage(
                    "/pause-detector",
                    null,
                    message
                )
            }
        }

        algorithm.pause()
    }

    override fun resume() {
        val context = AdSDK.applicationContext
        if (context != null) Wearable.getMessageClient(context).addListener(messageListener)
        GlobalScope.launch {
            watchSender?.let {
                val message = WearableMessageTapTapToWatch(detectorName = detectorName)
                it.sendMessage(
                    "/resume-detector",
                    null,
                    message
                )
            }
        }

        algorithm.resume()
    }

    override fun stop() {
        val context = AdSDK.applicationContext
        if (context != null) Wearable.getMessageClient(context).removeListener(messageListener)
        GlobalScope.launch {
            watchSender?.let {
                val message = WearableMessageTapTapToWatch(detectorName = detectorName)
                it.sendMessage(
                    "/stop-detector",
                    null,
                    message
                )
            }
        }

        algorithm.stop()
    }


    /* -------------------------- DetectorAlgorithm.Listener stuff ---------------------------- */
    override fun onAlgorithmStarted(detectorAlgorithm: DetectorAlgorithm) {
        listenerReference()?.get()?.onStarted(this)
    }

    override fun onAlgorithmStopped(detectorAlgorithm: DetectorAlgorithm) {
        listenerReference()?.get()?.onStopped(this)
    }

    override fun onAlgorithmPaused(detectorAlgorithm: DetectorAlgorithm) {
        listenerReference()?.get()?.onPaused(this)
    }

    override fun onAlgorithmResumed(detectorAlgorithm: DetectorAlgorithm) {
        listenerReference()?.get()?.onResumed(this)
    }

    override fun onAlgorithmFinished(detectorAlgorithm: DetectorAlgorithm) {
        // The listener is removed before super.finish so no late watch message can trigger
        // handleDetected or handleError after finishing.
        val context = AdSDK.applicationContext
        if (context != null) Wearable.getMessageClient(context).removeListener(messageListener)
        super.finish()
    }

    /**
     * Only String errors are forwarded; an error of any other type is dropped silently.
     */
    override fun onAlgorithmError(detectorAlgorithm: DetectorAlgorithm, e: Any) {
        (e as? String)?.let { handleError(it, null) }
    }

    override fun onAlgorithmDetected(
        detectorAlgorithm: DetectorAlgorithm,
        detectedSignatures: List<String>?
    ) {
        // Local detections pass offset 0 and no extra pair, unlike watch detections, which add one
        // extra entry.
        handleDetected(0, null)
    }


    /* ---------------------------- MessageClient.OnMessageReceivedListener stuff ------------------------------ */
    private var messageListener: MessageClient.OnMessageReceivedListener =
        MessageClient.OnMessageReceivedListener { messageEvent ->
            val message = ParcelableUtils.unmarshall(
                messageEvent.data,
                WearableMessageTapTapFromWatch.CREATOR
            )
            // Each incoming event is unmarshalled first, then filtered by name; any other path for
            // this name is ignored.
            if (message.detectorName == detectorName) {
                when (messageEvent.path) {
                    "/did-detect" -> {
                        handleDetected(0, Pair("aw_0_awz.wsdk", "1"))
                    }

                    "/on-error" -> {
                        handleError(
                            message.errorMessage ?: "Unknown Error",
                            Pair("aw_0_awz.wsdk", "1")
                        )
                    }
                }
            }
        }


    fun handleDetected(offsetInMillis: Int, extraData: Pair<String, String>?) {
        // Vibrates unless the params are TapTapParams with vibrate set to false, so non-TapTap
        // params or a null flag still vibrate.
        if ((methodTypeData.params as? TapTapParams)?.vibrate != false) {
            vibrator.vibrate()
        }
        listenerReference()?.get()?.onDetected(this, (offsetInMillis))
        // This local shadows the parameter: onDetected above got the caller's offset, while the
        // state map gets the timer's elapsed time, e.g. 2.5 seconds becomes 2500 and is stored as
        // "2500".
        val offsetInMillis = (timer.elapsedSeconds() * 1000).toLong()
        val extra = mutableMapOf("tapTapTimeOffset" to offsetInMillis.toString())
        // A watch pair is added beside tapTapTimeOffset; a pair with that same key would overwrite
        // it.
        extraData?.also { extra[it.first] = it.second }
        listenerReference()?.get()?.onStateChanged(
            this,
            DetectorState.DETECTED,
            extra
        )
        // Stops both the watch and the algorithm and removes the message listener before cleanUp,
        // so one detection ends the session.
        stop()
        cleanUp()
    }

    fun handleError(message: String, extraData: Pair<String, String>?) {
        // The extra map is null when no pair is given, as for algorithm errors.
        val extra = extraData?.let { mutableMapOf(it) }
        listenerReference()?.get()?.onError(
            this,
            Error(message)
        )

        listenerReference()?.get()?.onStateChanged(
            this,
            DetectorState.ERROR,
            extra
        )

        // Unlike handleDetected, no stop is called here, so the message listener and algorithm are
        // not stopped by this method.
        cleanUp()
    }
}
