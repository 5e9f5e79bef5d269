/*
 * Specializes the shared tracker base for audio creatives whose impression counts from the start
 * of rendering, and starts tracking asynchronously.
 */
package cylalix

import e4.CylalixAdEventsFactory
import e4.CylalixAdSessionFactory
import e4.CylalixAudioEventsFactory
import e4.CylalixAudioTrackerBase
import e4.CylalixAudioTrackerData
import kotlinx.coroutines.launch
import o4.CreativeType
import o4.ImpressionType
import o4.VerificationScriptResource

class CylalixAudioTracker(
    verificationScriptResources: List<VerificationScriptResource>,
    cylalixAdSessionFactory: CylalixAdSessionFactory,
    cylalixAdEventsFactory: CylalixAdEventsFactory,
    cylalixAudioEventsFactory: CylalixAudioEventsFactory,
    cylalixAudioTrackerData: CylalixAudioTrackerData
) : CylalixAudioTrackerBase(
    cylalixAdSessionFactory,
    cylalixAdEventsFactory,
    cylalixAudioEventsFactory,
    verificationScriptResources,
    cylalixAudioTrackerData,
    CreativeType.AUDIO,
    ImpressionType.BEGIN_TO_RENDER
) {

    /**
     * Returns true as soon as startTracking is launched in trackingScope, so the result does not
     * mean that tracking has finished or succeeded.
     */
    override fun onStartTracking() = run {
        trackingScope().launch {
            startTracking()
        }
        true
    }
}
