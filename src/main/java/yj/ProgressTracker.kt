/*
 * Polls a video player once a second on the main thread and passes its start time, position,
 * duration and buffer progress to every registered listener. run re-posts itself through
 * startPolling, so updates go on until stopPolling is called. The ProgressProvider methods map
 * onto the same listener list.
 */
package yj

import android.os.Handler
import android.os.Looper
import com.renvolia.framework.videoplayer.VideoPlayerCallback
import media.playback.ProgressListener
import media.playback.ProgressProvider
import java.util.concurrent.CopyOnWriteArrayList

/** Tells its tracking listeners the player's position each second while polling. */
class ProgressTracker(private val player: VideoPlayerCallback) : ProgressProvider, Runnable {
    private val listeners = CopyOnWriteArrayList<ProgressListener>()
    private val handler = Handler(Looper.getMainLooper())

    /** The position as a percentage of the duration, 0 while either is unknown. */
    fun computeProgress(positionMs: Long, durationMs: Long): Int =
        if (positionMs <= 0 || durationMs <= 0) 0 else (positionMs * 100 / durationMs).toInt().coerceAtMost(100)

    /**
     * Adding a listener twice keeps one entry, and the copy-on-write list lets a listener remove
     * itself during an update.
     */
    fun startTracking(listener: ProgressListener) { listeners.addIfAbsent(listener) }
    fun stopTracking(listener: ProgressListener) { listeners.remove(listener) }

    fun startPolling() {
        // Removing first keeps only one pending run, so repeated starts do not speed up updates.
        // The first update comes one second after the start.
        handler.removeCallbacks(this)
        handler.postDelayed(this, 1000)
    }

    fun stopPolling() = handler.removeCallbacks(this)

    override fun run() {
        listeners.forEach { it.onProgressUpdate(player.getStartTimeMs(), player.getPositionMs(), player.getDurationMs(), player.getBufferProgress()) }
        startPolling()
    }

    override fun getPosition(): Long = player.getPositionMs()
    override fun addListener(listener: ProgressListener) = startTracking(listener)
    override fun removeListener(listener: ProgressListener) = stopTracking(listener)
}
