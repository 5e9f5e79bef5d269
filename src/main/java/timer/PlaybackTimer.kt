/*
 * Declares the contract of a playback countdown: a config type, start and stop, listener
 * registration, elapsed and remaining time, and the events its listeners receive.
 */
package timer

import media.playback.Player

/** What a timer acts on: the player it pauses, if any. */
open class TimerConfig(player: Player?)

/** A countdown that runs for a duration, set up by a config of type C, and tells its listeners how it goes. */
abstract class PlaybackTimer<C : TimerConfig> {
    abstract fun start(duration: Long)
    abstract fun stop()
    abstract fun isRunning(): Boolean
    /**
     * Listeners get onStateChanged with a TimerEvent and onProgress with the time left and the
     * time gone.
     */
    abstract fun addListener(listener: TimerListener)
    abstract fun removeListener(listener: TimerListener)
    abstract fun getElapsedMillis(): Long
    abstract fun getRemainingMillis(): Long
}

/** Told when a timer starts, ticks or stops, and of the time left on each tick. */
interface TimerListener {
    fun onStateChanged(event: TimerEvent)
    fun onProgress(millisRemaining: Long, millisElapsed: Long)
}

/** A timer's state change; PROGRESS carries "progress" (percent of the duration) in extras. */
class TimerEvent(val state: STATE, val extras: android.os.Bundle? = null) {
    enum class STATE { STARTED, PROGRESS, STOPPED }
}
