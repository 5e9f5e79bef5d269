/*
 * Singleton that records microphone audio into the app cache directory and reports what happens as
 * RecordEvents to registered listeners. init must run first, because the Context field is only
 * assigned there. startRecording stores the request and either begins at once when RECORD_AUDIO is
 * granted, or asks for it through the config's provider activity, with onResult resuming the
 * stored request. beginRecording prepares and starts a MediaRecorder, exposes its file through a
 * FileProvider uri, and runs a ticker coroutine on the main thread that sends progress and stops
 * at maxLength. stopRecording cancels that ticker, releases the recorder and clears the request.
 */
package record.microphone

import android.Manifest.permission.RECORD_AUDIO
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.permission.PermissionListener
import app.permission.AIMPermissionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logError
import logging.logInfo
import logging.logWarning
import permissions.PermissionManager
import record.BaseRecorder
import record.RecordEvent
import record.RecordRequest
import record.RecorderListener
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

object Recorder : BaseRecorder<RecorderConfig>(),
    PermissionListener {


    /**
     * The request being handled; null when idle, after a stop, or after a denied permission.
     */
    private var currentRequest: RecordRequest? = null

    /**
     * Non-null only between a successful start and the next stopRecording.
     */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * Held weakly, so get() can return null later, and the recording calls then return without
     * doing anything.
     */
    private lateinit var context: WeakReference<Context>

    private var config: RecorderConfig = RecorderConfig.Default;

    fun getContext(): Context? = context.get()

    private val listeners: MutableList<RecorderListener> = CopyOnWriteArrayList(ArrayList())
    /**
     * Computed once on first use, so a later init with another Context does not change it.
     */
    private val cacheDirPath by lazy { "${getContext()?.cacheDir}${File.separator}" }
    private var recordingJob: ReceiveChannel<Unit>? = null

    fun init(context: Context) {
        logDebug("init")
        this.context = WeakReference(context)

    }

    override fun setConfig(config: RecorderConfig){
        this.config = config;
    }

    override fun deleteRecording(recordRequest: RecordRequest): Boolean {
        // A request whose output has no uri yet, because recording never started, cannot be
        // deleted and returns false.
        val uri = recordRequest.output.uri ?: return false
        var success  = false
        getContext()?.let {
            val deleted = try {
                // The file is found by joining the app data directory with the uri's path; the
                // result is false when the Context is gone, the package lookup fails or the path
                // is null.
                val fileDataRoot = it.packageManager
                    ?.getPackageInfo(it.packageName, 0)
                    ?.applicationInfo?.dataDir;
                uri.path?.let { path -> File(fileDataRoot, path).delete() }
            } catch (e: PackageManager.NameNotFoundException) {
                it.logWarning(e, "Error Package name not found ")
                false
            }
            if (deleted != null) success = deleted

        }

        return success
    }

    override fun startRecording(recordRequest: RecordRequest) {
        logInfo("startRecording $recordRequest")
        val localContext = context.get() ?: return
        // A recording still in progress is stopped first, so its recorder and timer are not lost.
        stopRecording()
        // Kept so onResult can resume this same request.
        currentRequest = recordRequest


        // When the permission is already granted, the request is recorded at once.
        if(ContextCompat.checkSelfPermission(localContext, RECORD_AUDIO)
            == PackageManager.PERMISSION_GRANTED) {
            currentRequest?.let {
                beginRecording(it);
            }

        }
        else {
            // Without a provider or a current activity no permission request is made and no event
            // is sent, while the request stays stored.
            config.provider?.let {
                it.currentActivity?.let { activity ->
                    PermissionManager.request(
                        activity,
                        AIMPermissionRequest(
                            it,
                            listOf(RECORD_AUDIO),
                            recordRequest.rationale,
                            this),
                    )
                }
            }

        }
    }

    private fun beginRecording(recordingRequest: RecordRequest){
        val context = this.context.get() ?: return

        // API 31 and above use the constructor that takes a Context.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }

        // MediaRecorder needs this order: audio source, then output format, then the encoder, all
        // before prepare().
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(recordingRequest.outputFormat)
        // Written as the cache directory path plus the request's file name, the same file the
        // FileProvider uri below points to.
        recorder.setOutputFile("$cacheDirPath${recordingRequest.fileName}")
        recorder.setAudioEncoder(recordingRequest.audioEncoder)

        try {
            recorder.prepare()
        } catch (e: IOException) {
            recorder.logError(e, "prepare() failed")
            recorder.release()
            // On failure the recorder is released, never started or stored, so stopRecording has
            // nothing to stop.
            notifyListeners(RecordEvent(
                RecordEvent.Type.RECORDING_FAILED,
                currentRequest)
            )
            return
        }


        getContext()?.let { appContext ->
            currentRequest?.let {
                // The uri is filled in only when the request has an output, and only after
                // prepare() succeeded.
                it.output?.let { output ->
                    output.uri = FileProvider.getUriForFile(
                        appContext,
                        "${appContext.packageName}.record.microphone.RecordedFileProvider",
                        File(appContext.cacheDir, recordingRequest.fileName))
                }

            }

        }

        // Listeners get RECORDING_STARTED before start() is called on the recorder.
        notifyListeners(RecordEvent(
            RecordEvent.Type.RECORDING_STARTED,
            currentRequest)
        );

        recorder.start()
        startRecordingTimer(recordingRequest.maxLength, recordingRequest.progressInterval)
        // Stored only after start(), so stopRecording never calls stop() on a recorder that was
        // never started.
        mediaRecorder = recorder;

    }

    private fun startRecordingTimer(maxLength: Long, increment: Long) {
        // The first tick comes one increment after start, and later ticks come every increment.
        // With maxLength 10000 and increment 1000, ten ticks report 10, 20 and so on up to 100
        // percent, and the tenth one stops the recording.
        val ticks = ticker(increment,increment)
        var totalTime = 0L;
        recordingJob = ticks
        CoroutineScope(Dispatchers.Main)
            .launch {
                // Reports progress on every tick and stops once the maximum length is reached
                for (tick in ticks) {
                    // The duration counts ticks times increment, not measured wall time.
                    totalTime += increment
                    currentRequest?.duration = totalTime
                    val bundle = Bundle().apply {
                        putFloat("progress", ((totalTime / maxLength.toFloat()) * 100))
                    }
                    notifyListeners(RecordEvent(
                        RecordEvent.Type.RECORDING_PROGRESS,
                        currentRequest,
                        bundle
                    ));
                    if (totalTime >= maxLength) {
                        // stopRecording cancels this ticker channel, which ends the loop.
                        stopRecording()
                    }
                }
            }
    }

    private fun cancelRecordingTimer(){
        // Cancelling the channel also ends the loop in the coroutine that reads it.
        recordingJob?.cancel()
        recordingJob = null
    }

    private fun notifyListeners(event: RecordEvent) {
        logInfo("notifyListeners $event")
        // The copy-on-write list lets a listener add or remove listeners while it is handling an
        // event.
        listeners.forEach {
            it.onRecorderEvent(event)
        }
    }

    override fun stopRecording() {
        logInfo("stopRecording")
        cancelRecordingTimer();
        // While a permission request is still pending there is no recorder, so only the timer and
        // the stored request are cleared, and onResult then has nothing to resume.
        mediaRecorder?.let {
            try {
                // RECORDING_STOPPED is sent only when stop() and release() succeed. The recorder
                // is released and its reference cleared either way.
                it.stop()
                it.release()
                notifyListeners(RecordEvent(
                    RecordEvent.Type.RECORDING_STOPPED,
                    currentRequest
                ));
            }catch (e: Exception){
                it.logError(e, "problem stopping recording")
                it.release()
            }

            mediaRecorder = null;
        };
        // reset current request
        currentRequest = null;

    }

    override fun addListener(listener: RecorderListener) {
        // A listener that is already registered is not added again, so it gets each event only
        // once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: RecorderListener) {
       listeners.remove(listener);
    }

    override fun onResult(granted: Boolean) {

        if(granted) {
            logInfo("Permission granted")
            notifyListeners(RecordEvent(
                RecordEvent.Type.PERMISSION_GRANTED,
                currentRequest)
            )

            // A request that does not ask to record on grant only gets the PERMISSION_GRANTED
            // event and stays stored.
            if(currentRequest?.recordOnPermissionGranted == true) {
                currentRequest?.let {
                    beginRecording(it)
                }
            }
        }
        else {
            logInfo("Permission denied")
            notifyListeners(RecordEvent(
                RecordEvent.Type.PERMISSION_DENIED,
                currentRequest)
            )

            // After a denial the request is dropped, so a later grant cannot start it.
            currentRequest = null;
        }
    }


}
