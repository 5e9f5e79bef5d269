/*
 * A Recorder records for a request and tells its listeners through RecordEvents; BaseRecorder adds
 * a typed config and deletion of a request's file.
 */
package record

/** Records audio for a request and tells its listeners how it goes. */
interface Recorder {
    fun startRecording(recordRequest: RecordRequest)
    fun stopRecording()
    fun addListener(listener: RecorderListener)
    fun removeListener(listener: RecorderListener)
}

/** Told of each recording event. */
interface RecorderListener {
    fun onRecorderEvent(event: RecordEvent)
}

/** A recorder set up by a config of type C. */
abstract class BaseRecorder<C : BaseConfig> : Recorder {
    abstract fun setConfig(config: C)

    /** True when the request's recorded file was deleted. */
    abstract fun deleteRecording(recordRequest: RecordRequest): Boolean
}
