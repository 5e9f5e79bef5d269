/*
 * Drives the Recorder singleton under Robolectric along two paths: with RECORD_AUDIO granted, a
 * request records into a content-URI output and start and stop events reach the listener in order;
 * with it denied, the Recorder asks the activity exposed by a configured LifecycleManager and
 * reports the refusal. The listener keeps only event types, so assertions compare plain sequences.
 * setUp calls init before any recording, and tearDown restores the default config so a replaced
 * LifecycleManager does not carry into the next test.
 */
package record.microphone

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.lifecycle.LifecycleListener
import app.lifecycle.LifecycleManager
import app.lifecycle.LifecycleState
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import record.RecordEvent
import record.RecordEvent.Type.PERMISSION_DENIED
import record.RecordEvent.Type.RECORDING_STARTED
import record.RecordEvent.Type.RECORDING_STOPPED
import record.RecordRequest
import record.RecorderListener

@RunWith(RobolectricTestRunner::class)
class RecorderTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<RecordEvent.Type>()
    private val listener = object : RecorderListener {
        override fun onRecorderEvent(event: RecordEvent) { events += event.type }
    }

    @Before
    fun setUp() {
        Recorder.init(app)
        Recorder.addListener(listener)
        // The listener is added twice, yet each event is expected once below, so the Recorder must
        // keep a given listener only once.
        Recorder.addListener(listener)
    }

    @After
    fun tearDown() {
        Recorder.removeListener(listener)
        Recorder.setConfig(RecorderConfig.Default)
    }

    @Test
    fun recordsAMessageIntoASharedCacheFile() {
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        val request = RecordRequest("message.mp4", 60_000, 60_000)
        Recorder.startRecording(request)
        // Checking the scheme shows the output is exposed as a content URI rather than a raw file
        // path.
        assertEquals("content", request.output.uri?.scheme)
        Recorder.stopRecording()
        assertEquals(listOf(RECORDING_STARTED, RECORDING_STOPPED), events)

        // Clearing the log lets the second start, restart and stop sequence be checked on its own.
        events.clear()
        Recorder.startRecording(request)
        // A second start first stops the recording in progress.
        Recorder.startRecording(request)
        Recorder.stopRecording()
        assertEquals(listOf(RECORDING_STARTED, RECORDING_STOPPED, RECORDING_STARTED, RECORDING_STOPPED), events)
    }

    @Test
    fun withoutPermissionTheFrontActivityAsksAndARefusalIsReported() {
        shadowOf(app).denyPermissions(RECORD_AUDIO)
        val front = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Only currentActivity carries a value here; the other members return null or do nothing,
        // and this test uses nothing but the activity.
        Recorder.setConfig(RecorderConfig(object : LifecycleManager {
            override val currentActivity: Activity = front
            override val topFragment: Fragment? = null
            override fun getCurrentState(): LifecycleState? = null
            override fun addListener(listener: LifecycleListener) {}
            override fun removeListener(listener: LifecycleListener) {}
        }))
        Recorder.startRecording(RecordRequest("message.mp4", 60_000, 60_000))

        val asked = shadowOf(front).lastRequestedPermission
        assertArrayEquals(arrayOf(RECORD_AUDIO), asked.requestedPermissions)
        // The denial is fed back through the activity's result callback with the same request
        // code, which is what produces PERMISSION_DENIED; no recording events appear before it.
        front.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(PERMISSION_DENIED), events)
    }
}
