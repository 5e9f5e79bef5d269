/*
 * Checks audio-ad measurement: starting a tracker opens an audio session counted from its first
 * render and reports the ad as loaded, then as an impression. The tracker is built from its
 * verification scripts, the session, ad-event and audio-event factories and its tracker data, and
 * the session it opens is read back after the main looper runs.
 */
package cylalix

import android.os.Looper
import e4.CylalixAdEventsFactory
import e4.CylalixAdSessionFactory
import e4.CylalixAudioEventsFactory
import e4.CylalixAudioTrackerData
import o4.CreativeType
import o4.ImpressionType
import o4.VerificationScriptResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Audio-ad measurement: starting a tracker opens an audio session, counted from its first render, and reports its impression. */
@RunWith(RobolectricTestRunner::class)
class CylalixAudioTrackerTest {
    @Test
    fun startingTrackingOpensAnAudioSessionAndReportsTheImpression() {
        val script = VerificationScriptResource("vendor", "https://verify.example/omid.js", null)
        val tracker = CylalixAudioTracker(listOf(script), CylalixAdSessionFactory(), CylalixAdEventsFactory(),
            CylalixAudioEventsFactory(), CylalixAudioTrackerData("ad-1"))
        // onStartTracking returns true when tracking starts; the session's work is posted, so the
        // main looper is drained before it is read.
        assertTrue(tracker.onStartTracking())
        shadowOf(Looper.getMainLooper()).idle()
        val session = tracker.session!!
        assertEquals(CreativeType.AUDIO, session.creativeType)
        assertEquals(ImpressionType.BEGIN_TO_RENDER, session.impressionType)
        // The session carries exactly the verification scripts given to the tracker.
        assertEquals(listOf(script), session.resources)
        // loaded must be reported before impression, and nothing else is reported.
        assertEquals(listOf("loaded", "impression"), session.events)
    }
}
