/*
 * Runs a single sleep countdown that pauses playback when time runs out. start stops any earlier
 * run, then a one-second ticker drives a main-thread loop. That loop reports progress to the
 * registered listeners and, at the end, pauses the configured player and calls stop. stop cancels
 * the ticker, announces STOPPED and resets the counters only when a run exists. Until setConfig is
 * called, the default config supplies no player, so nothing is paused.
 */
package app.player

import android.os.Bundle
import timer.PlaybackTimer
import timer.TimerEvent
import timer.TimerEvent.STATE
import timer.TimerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList

object SleepTimer : PlaybackTimer<PlaybackConfig>() {

    private var config = PlaybackConfig.getDefault()
    /**
     * A value of -1 means no run is active; start sets the real duration and stop restores -1.
     */
    var durationMillis = -1L
    private set

    private var elapsedMillis = 0L
    private var running = false

    private val listeners = CopyOnWriteArrayList<TimerListener>()
    private var ticker: ReceiveChannel<Unit>? = null

    private fun notifyStateChanged(e : TimerEvent){
        listeners.forEach { it.onStateChanged(e) }
    }

    private fun notifyProgress(millisRemaining: Long, millisElapsed : Long){
        listeners.forEach { it.onProgress(millisRemaining, millisElapsed) }
    }

    override fun start(duration: Long) {
        Logger.log(this, "start $duration")
        stop()

        durationMillis = duration
        // Ticks every 1000 ms with no initial delay, so the first tick reports 0% right away.
        val timerChannel = ticker(1000L, 0L)
        ticker = timerChannel
        elapsedMillis = 0L

        // On the main thread, as start and stop are, so an old run's tick never meets a new run.
        CoroutineScope(Dispatchers.Main).launch {
            for(e in timerChannel) {
                // For example, with a duration of 5000 the ticks report 0, 20, 40, 60, 80 and
                // 100%, and the tick at 5000 elapsed pauses and stops, giving six progress events.
                val pct = (elapsedMillis.toFloat() / duration) * 100f
                val bundle = Bundle()
                bundle.putFloat("progress", pct)
                notifyStateChanged(TimerEvent(STATE.PROGRESS, bundle))
                notifyProgress(duration - elapsedMillis, elapsedMillis)
                // pause playback once the timer has run out
                if(elapsedMillis >= duration){
                    config.player?.pause()
                    stop()
                    break
                }
                elapsedMillis += 1000
            }
        }

        // When start is called on the main thread, the loop's first tick runs only after this, so
        // listeners see STARTED before any PROGRESS.
        running = true
        notifyStateChanged(TimerEvent(STATE.STARTED))
    }

    override fun stop() {
        Logger.log(this, "stop")
        running = false
        // Checking for a ticker means a stop with no active run sends no STOPPED event, which
        // start relies on when nothing is running.
        if(ticker != null) {
            ticker?.cancel()
            notifyStateChanged(TimerEvent(STATE.STOPPED))
            durationMillis = -1L
            elapsedMillis = 0L
        }
        ticker = null
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun addListener(listener: TimerListener) {
        // Duplicates are ignored, and the copy-on-write list lets a listener be removed while an
        // event is being delivered.
        if(listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeListener(listener: TimerListener) {
        listeners.remove(listener)
    }

    override fun getElapsedMillis(): Long {
        return elapsedMillis
    }

    override fun getRemainingMillis(): Long {
        // Before any run this gives -1 - 0 = -1.
        return durationMillis - elapsedMillis

    }

    fun setConfig(config : PlaybackConfig) {
        this.config = config
    }

}
