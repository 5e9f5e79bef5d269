package e4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import o4.CreativeType
import o4.ImpressionType
import o4.VerificationScriptResource

/**
 * Stands for the AdsWizz Open Measurement wrapper (its measurement vendor cannot be had): a session is opened
 * for the ad's creative with its verification scripts, and its impression and audio events are recorded here.
 */
class CylalixAdSession(val creativeType: CreativeType, val impressionType: ImpressionType, val resources: List<VerificationScriptResource>) {
    val events = mutableListOf<String>()
    var started = false
        private set

    fun start() {
        started = true
    }
}

class CylalixAdSessionFactory {
    fun create(creativeType: CreativeType, impressionType: ImpressionType, resources: List<VerificationScriptResource>) =
        CylalixAdSession(creativeType, impressionType, resources)
}

class CylalixAdEventsFactory {
    fun impressionOccurred(session: CylalixAdSession) {
        session.events += "impression"
    }
}

class CylalixAudioEventsFactory {
    fun loaded(session: CylalixAdSession) {
        session.events += "loaded"
    }
}

/** The ad the tracker measures. */
class CylalixAudioTrackerData(val adId: String?)

abstract class CylalixAudioTrackerBase(
    private val sessionFactory: CylalixAdSessionFactory,
    private val adEventsFactory: CylalixAdEventsFactory,
    private val audioEventsFactory: CylalixAudioEventsFactory,
    private val resources: List<VerificationScriptResource>,
    val data: CylalixAudioTrackerData,
    private val creativeType: CreativeType,
    private val impressionType: ImpressionType
) {
    var session: CylalixAdSession? = null
        private set

    open fun trackingScope(): CoroutineScope = CoroutineScope(Dispatchers.Main)

    /** Starts measuring; true when tracking was started. */
    abstract fun onStartTracking(): Boolean

    suspend fun startTracking() {
        session = sessionFactory.create(creativeType, impressionType, resources).also {
            it.start()
            audioEventsFactory.loaded(it)
            adEventsFactory.impressionOccurred(it)
        }
    }
}
