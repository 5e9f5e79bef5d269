/*
 * Holds one recording's settings and its outcome: the recorder fills in the output Uri and the
 * duration. RecordEvent pairs an event type with its request and optional extras.
 */
package record

import android.media.MediaRecorder
import android.net.Uri
import app.permission.PermissionRationale

/**
 * One recording: the cache file it is written to, its longest length and progress interval (ms), the
 * rationale shown when the microphone permission is asked again, whether recording starts once the
 * permission is granted, and the recorder's output format and encoder. The recorder sets output.uri,
 * and [duration] (ms recorded so far).
 */
class RecordRequest(
    val fileName: String,
    val maxLength: Long,
    val progressInterval: Long,
    val rationale: PermissionRationale? = null,
    val recordOnPermissionGranted: Boolean = true,
    val outputFormat: Int = MediaRecorder.OutputFormat.MPEG_4,
    val audioEncoder: Int = MediaRecorder.AudioEncoder.AAC
) {
    /**
     * Created once per request, so source always returns this same object.
     */
    val output = Output()

    /** The recording to play back: its output. */
    val source: Output get() = output

    /**
     * Milliseconds recorded so far; 0 until the recorder updates it.
     */
    var duration = 0L

    class Output {
        var uri: Uri? = null
    }

    /**
     * Shows only the file name and maxLength.
     */
    override fun toString() = "RecordRequest($fileName, maxLength=$maxLength)"
}

/** What happened to a request; RECORDING_PROGRESS carries "progress" (percent of maxLength) in extras. */
class RecordEvent(val type: Type, val request: RecordRequest?, val extras: android.os.Bundle? = null) {
    /**
     * PERMISSION_GRANTED and PERMISSION_DENIED report the microphone permission request; the rest
     * follow the recording.
     */
    enum class Type {
        RECORDING_STARTED, RECORDING_PROGRESS, RECORDING_STOPPED, RECORDING_FAILED, PERMISSION_GRANTED, PERMISSION_DENIED
    }

    override fun toString() = "RecordEvent($type)"
}
