/*
 * Shows the sleep-timer controls and mirrors SleepTimer's state. When the view is created, it adds
 * one button per entry of MINUTES, wires the cancel button, registers as SleepTimer's listener and
 * draws the current state. Each state change then redraws the view through show, and the listener
 * is removed along with the view.
 */
package sleeptimer

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.binding.FragmentSleepTimerBinding
import app.player.SleepTimer
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import timer.TimerEvent
import timer.TimerListener

/**
 * The SLEEP_TIMER feature: the user picks how long the radio plays on; when the time runs out
 * SleepTimer pauses playback. The time left shows while it runs, and it can be cancelled.
 */
class SleepTimerFragment : Fragment(R.layout.fragment_sleep_timer), TimerListener {

    private val binding: FragmentSleepTimerBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MINUTES.forEach { minutes ->
            binding.sleepDurations.addView(Button(requireContext()).apply {
                text = getString(R.string.sleep_timer_minutes, minutes)
                // Minutes become milliseconds here, so 15 starts a 900000 ms timer.
                setOnClickListener { SleepTimer.start(minutes * 60_000L) }
            })
        }
        binding.sleepCancel.setOnClickListener { SleepTimer.stop() }
        SleepTimer.addListener(this)
        show()
    }

    override fun onStateChanged(event: TimerEvent) {
        // Posted to run on the view's thread; a destroyed view skips the post, and show checks
        // again in case the post runs late.
        view?.post { show() }
    }

    /**
     * Progress ticks are ignored, so only state changes redraw the view.
     */
    override fun onProgress(millisRemaining: Long, millisElapsed: Long) {}

    /** The time left and the cancel button while the timer runs; nothing while it is idle. */
    private fun show() {
        if (view == null) return
        val running = SleepTimer.isRunning()
        binding.sleepRemaining.visibility = if (running) View.VISIBLE else View.GONE
        binding.sleepCancel.visibility = binding.sleepRemaining.visibility
        // A negative time left shows as 00:00. Example: 754000 ms is 754 s, which shows as 12:34.
        binding.sleepRemaining.text = DateUtils.formatElapsedTime(SleepTimer.getRemainingMillis().coerceAtLeast(0) / 1000)
    }

    override fun onDestroyView() {
        SleepTimer.removeListener(this)
        super.onDestroyView()
    }

    private companion object {
        val MINUTES = listOf(15, 30, 45, 60, 90)
    }
}
