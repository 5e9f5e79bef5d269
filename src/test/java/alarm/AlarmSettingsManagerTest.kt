/*
 * Schedules alarms through AlarmSettingsManager against Robolectric's shadow alarm manager and
 * makes them ring by broadcasting the intent saved in the scheduled pending intent. One test sets
 * a weekly Monday alarm, checks its trigger time, and checks that ringing plays the current
 * station and schedules the alarm again. The other test checks that an alarm with no days rings
 * once and then reloads as disabled.
 */
package alarm

import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import media.playback.PlayerEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import java.util.Calendar
import testing.startCore

/** Alarm clock: a time and days set on the settings model are scheduled, and the alarm plays its station. */
@RunWith(RobolectricTestRunner::class)
class AlarmSettingsManagerTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun start() {
        startCore(player = true)
    }

    /**
     * Delivers the next scheduled alarm as its receiver would get it, then idles the main looper
     * so that the broadcast and anything it posts run before the asserts. The !! fails the test if
     * nothing is scheduled.
     */
    private fun fire() {
        val scheduled = alarms.peekNextScheduledAlarm()!!
        app.sendBroadcast(shadowOf(scheduled.operation).savedIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aConfirmedAlarmIsScheduledForItsNextDayAndPlaysItsStationWhenItRings() {
        val manager = AlarmSettingsManager()
        // After load, the station id starts as the app's current station, as the next assert
        // shows.
        manager.load()
        val station = AppManager.getCurrentStation()!!
        assertEquals(station.stationId, manager.stationId.value)
        manager.setTime(6, 30)
        manager.toggleDay(Calendar.MONDAY)
        manager.confirm()

        val at = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK))
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
        // The next Monday at 06:30 is never more than a week ahead of now.
        assertTrue(at.timeInMillis - System.currentTimeMillis() <= 7 * 24 * 3600_000L)

        fire()
        assertEquals(station, PlaybackController.currentService)
        // The station's stream starts (a live stream under Robolectric may stay buffering).
        assertTrue(PlaybackController.playbackState in listOf(PlayerEvent.PlaybackState.BUFFERING, PlayerEvent.PlaybackState.PLAYING))
        PlaybackController.stop()
        // A weekly alarm is set again for its next day.
        assertTrue(alarms.peekNextScheduledAlarm() != null)
    }

    @Test
    fun anAlarmWithNoDaysRingsOnceAndSwitchesOff() {
        val manager = AlarmSettingsManager()
        manager.load()
        manager.setTime(7, 0)
        manager.confirm()
        fire()
        // A one-off alarm leaves nothing scheduled, and reloading the stored settings shows it
        // switched off.
        assertNull(alarms.peekNextScheduledAlarm())
        manager.load()
        assertEquals(false, manager.enabled.value)
    }
}
