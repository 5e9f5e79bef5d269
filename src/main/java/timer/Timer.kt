package timer

import android.os.Bundle
import media.playback.Player

/** A timer acting on a player: started for a duration, reporting to its listeners. */
abstract class PlaybackTimer<C : TimerConfig> {
    abstract fun start(duration: Long)
    abstract fun stop()
    abstract fun isRunning(): Boolean
    abstract fun addListener(listener: TimerListener)
    abstract fun removeListener(listener: TimerListener)
    abstract fun getElapsedMillis(): Long
    abstract fun getRemainingMillis(): Long
}

/** What a timer acts on. */
open class TimerConfig(player: Player?)

/** A timer's state change; PROGRESS carries "progress" (percent) in its bundle. */
class TimerEvent(val type: STATE, val bundle: Bundle? = null) {
    enum class STATE { STARTED, PROGRESS, STOPPED }
}

interface TimerListener {
    fun onStateChanged(event: TimerEvent)
    fun onProgress(millisRemaining: Long, millisElapsed: Long)
}
