package ak

import android.content.Context
import media.playback.PlayerEvent

/**
 * Stand-in for the video playback telemetry (quality of service) SDK. Nothing is sent: the open
 * sessions and the reports (state changes and errors, as text) are kept in memory.
 */
class Telemetry private constructor() {
    val sessions = mutableSetOf<Any>()
    val reports = mutableListOf<String>()

    fun beginSession(owner: Any) {
        sessions.add(owner)
    }

    fun endSession(owner: Any) {
        sessions.remove(owner)
    }

    /** The SDK's own playback notification; there is none here. */
    fun showNotification(context: Context, channel: Any?, detail: Any) {}

    fun reportState(state: PlayerEvent.PlaybackState, positionMs: Long, speed: Float, hasNext: Boolean, hasPrevious: Boolean, source: Any) {
        reports.add("state $state at $positionMs")
    }

    fun reportConnectionError(code: Int, message: String, positionMs: Long, speed: Float) {
        reports.add("connection error $code: $message")
    }

    fun reportPlaybackError(code: Int, message: String, positionMs: Long, speed: Float) {
        reports.add("playback error $code: $message")
    }

    companion object {
        val shared = Telemetry()
    }
}
