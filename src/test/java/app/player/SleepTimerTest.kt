/*
 * Robolectric test that SleepTimer, given a PlaybackConfig around a recording Player proxy, pauses
 * playback when its time is up and then reports itself idle. A listener collects the state events.
 * The test polls the main looper with short real sleeps until STOPPED arrives or six seconds pass,
 * because the timer runs on wall-clock time.
 */
package app.player

import android.os.Looper
import media.playback.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timer.TimerEvent
import timer.TimerListener
import java.lang.reflect.Proxy

/** Sleep timer: when the chosen time runs out, the player is paused and the timer reads as idle. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {
    private val calls = mutableListOf<String>()
    /**
     * Dynamic proxy in place of a Player: each call only appends the method name, so the test sees
     * exactly which player methods the timer called.
     */
    private val player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, _ ->
        calls += method.name
        null
    } as Player

    /**
     * Lets real time pass first, then runs whatever was posted to the main looper, so timer
     * callbacks delivered there have run.
     */
    private fun idle(ms: Long) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun whenTheTimeRunsOutPlaybackPausesAndTheTimerStops() {
        val states = mutableListOf<TimerEvent.STATE>()
        SleepTimer.addListener(object : TimerListener {
            // Synchronized because the polling loop reads the list while events may be arriving.
            override fun onStateChanged(event: TimerEvent) { synchronized(states) { states += event.state } }
            override fun onProgress(millisRemaining: Long, millisElapsed: Long) {}
        })
        SleepTimer.setConfig(PlaybackConfig(player))
        SleepTimer.start(2000)
        assertTrue(SleepTimer.isRunning())
        // Six seconds is only a cap on waiting for the two-second timer.
        val end = System.currentTimeMillis() + 6000
        while (synchronized(states) { TimerEvent.STATE.STOPPED !in states } && System.currentTimeMillis() < end) idle(20)
        assertEquals(listOf("pause"), calls)
        assertFalse(SleepTimer.isRunning())
        // A further 1.2 s lets any late progress or stop work run before the after-stop values are
        // read.
        idle(1200)
        assertEquals(0, SleepTimer.getElapsedMillis())
        assertEquals(-1, SleepTimer.getRemainingMillis())
        // A 2000 ms run is expected to give exactly three PROGRESS events.
        assertEquals(3, states.count { it == TimerEvent.STATE.PROGRESS })
    }
}
