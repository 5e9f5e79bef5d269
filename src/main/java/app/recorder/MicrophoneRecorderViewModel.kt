/*
 * Drives voice recording and playback for a RecorderView. attachRecorder registers the model as a
 * listener on a Recorder and an optional Player, and their events then update LiveData for state,
 * recording progress, playback progress and whether a finished recording is ready. pausePlayback
 * starts a recording from the view's RecordRequest. The request from the latest recorder event is
 * kept for deleting, for its duration and for its URI. Playback progress is not read from the
 * player but counted by a ticker channel that adds a fixed step per tick, and onCleared
 * unregisters both listeners and stops that ticker.
 */
package app.recorder

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import record.RecordEvent
import record.RecordRequest
import record.Recorder
import record.RecorderListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import media.playback.Player
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import record.microphone.Recorder as MicrophoneRecorder
import audio.AudioPlayer
import logging.Logger

/**
 * ViewModel für Sprachaufnahme und Wiedergabe
 */
class MicrophoneRecorderViewModel : BaseViewModel<MicrophoneRecorderViewModel.RecorderView>(),
    RecorderListener, PlayerEventListener {
    /**
     * View, das mit dem ViewModel kommuniziert
     */
    interface RecorderView : BaseViewModel.BaseView<MicrophoneRecorderViewModel> {
        /**
         * Übergibt das ViewModel an den View
         *
         * @param vm das viewmodel
         */
        fun attachViewModel(vm: MicrophoneRecorderViewModel) {
        }

        /**
         * Liefert die Aufnahmeanfrage des Views
         */
        fun getRecording(): RecordRequest?
    }

    /**
     * Set to INIT by attachRecorder, RECORDING when a recording starts and PLAYBACK when playback
     * starts; stopping or failing a recording does not change it.
     */
    enum class RecorderState {
        INIT, RECORDING, PLAYBACK
    }

    private var recording: RecordRequest? = null

    /**
     * The ticker channel currently counting playback progress, or null when no count is running.
     */
    private var playbackJob: ReceiveChannel<Unit>? = null

    /**
     * Milliseconds of playback counted so far; kept across pauses so a resumed count continues
     * from here.
     */
    private var playbackPosition = 0L

    private var progressInterval = 1000L

    private var playerController: Player? = null
    private var recorder: Recorder? = null

    var playbackHelper = AudioPlayer()
        private set

    val recordingProgress = MutableLiveData<Float>()
    val playbackProgress = MutableLiveData<Float>()
    val recordingStatus = MutableLiveData<Boolean>()

    val state = MutableLiveData<RecorderState>()

    /**
     * Registriert Tick events für die Wiedergabe
     */
    private fun startPlaybackTimer(
        startPosition: Long,
        recordLength: Long,
        progressInterval: Long
    ) {
        // Nothing starts at or past the end, for example position 2000 of a 2000 ms recording.
        if (startPosition >= recordLength) {
            return
        }

        // The first tick comes one interval after the start, so progress keeps its current value
        // until then.
        val ticker = ticker(delayMillis = progressInterval, initialDelayMillis = progressInterval)
        var position = startPosition

        // A ticker already running is cancelled, so progress advances once per interval.
        stopPlaybackTimer()
        playbackJob = ticker

        // Ticks are handled on the main dispatcher because LiveData.value may only be set on the
        // main thread; the loop ends when stopPlaybackTimer cancels this channel.
        CoroutineScope(Dispatchers.Main).launch {
            for (event in ticker) {
                position += progressInterval

                playbackPosition = position
                // Example: length 2000 and step 100 give 5 after the first tick and 100 after the
                // twentieth, where the check below stops the timer.
                playbackProgress.value = (position.toFloat() / recordLength.toFloat()) * 100f

                if (position >= recordLength) {
                    stopPlaybackTimer()
                }
            }
        }
    }

    /**
     * Beendet Tick events für die Wiedergabe
     */
    private fun stopPlaybackTimer() {
        playbackJob?.cancel()
        playbackJob = null
    }

    override fun onRecorderEvent(evt: RecordEvent) {
        // Every event, including unhandled types, replaces the stored request, which may be null,
        // so deleting, duration and URI follow the latest event.
        recording = evt.request

        when (evt.type) {
            RecordEvent.Type.RECORDING_STARTED -> {
                // Mikrofonaufnahme gestartet
                playbackPosition = 0L
                playbackProgress.value = 0f
                // A new recording clears the player source and clears the ready flag until
                // RECORDING_STOPPED sets it to true.
                playbackHelper.setSource(null)
                state.value = RecorderState.RECORDING
                recordingStatus.value = false
            }
            RecordEvent.Type.RECORDING_PROGRESS -> {
                evt.extras?.let {
                    // Uses 0 when the extras have no progress value; events without extras leave
                    // the progress unchanged.
                    val progress = it.getFloat("progress", 0f)
                    recordingProgress.value = progress
                }
            }
            RecordEvent.Type.RECORDING_STOPPED -> {
                // Mikrofonaufnahme beendet
                playbackHelper.setSource(evt.request?.source)
                recordingStatus.value = true
            }
            RecordEvent.Type.RECORDING_FAILED -> {
                // Mikrofonaufnahme fehlgeschlagen
                recordingProgress.value = 0f
            }
            else -> {
            }
        }
    }

    /**
     * Löscht die aktuelle Aufnahme
     */
    fun deleteRecording(): Boolean {
        // False, with an error log, both when no request is stored and when the file cannot be
        // deleted; only a successful delete resets progress and the ready flag.
        val fileDeleted = recording?.let {
            MicrophoneRecorder.deleteRecording(it)
        } ?: false

        if (fileDeleted) {
            recordingProgress.value = 0f
            recordingStatus.value = false
        } else {
            Logger.error(this, "File could not be deleted")
        }

        return fileDeleted
    }

    /**
     * Verbindet das ViewModel mit dem [Recorder] und dem [Player]
     *
     * @param recorder der [Recorder] der Sprachnachrichten aufnimmt
     * @param playerController der [Player], optional
     */
    fun attachRecorder(recorder: Recorder, playerController: Player?) {
        this.recorder = recorder
        this.playerController = playerController

        playerController?.addListener(this)
        // Without a player or a progress provider the interval is 1000 ms.
        progressInterval = playerController?.progressProvider?.position ?: 1000L

        recorder.addListener(this)

        playerController?.let { playbackHelper.attachPlayer(null, player = it) }

        state.value = RecorderState.INIT

        // The view is told only after the listeners are registered and the state is set.
        view?.attachViewModel(this)
    }

    /**
     * Stoppt die Wiedergabe und startet die Aufnahme
     */
    fun pausePlayback() {
        // Pauses the player first, then records the view's request; nothing is recorded when there
        // is no view, no request or no recorder.
        playerController?.pause()

        view?.getRecording()?.let {
            recorder?.startRecording(it)
        }
    }

    /**
     * Beendet die aktuelle Aufnahme
     */
    fun stopRecording() {
        // Forwarded only while the state is RECORDING.
        if (state.value == RecorderState.RECORDING) {
            recorder?.stopRecording()
        }
    }

    override fun playerEventReceived(evt: PlayerEvent) {
        if (evt.type == PlayerEvent.Type.PLAYBACK) {
            if (evt.state == PlayerEvent.PlaybackState.STOPPED || evt.state == PlayerEvent.PlaybackState.PAUSED) {
                // Player events are acted on only when playbackHelper.checkState accepts the
                // helper's current state.
                if (playbackHelper.checkState(playbackHelper.getCurrentState())) {
                    // Wiedergabe unterbrochen
                    stopPlaybackTimer()
                }
            } else if (evt.state == PlayerEvent.PlaybackState.PLAYING) {
                if (playbackHelper.checkState(playbackHelper.getCurrentState())) {
                    // Wiedergabe gestartet
                    val length = recording?.duration ?: 1L
                    startPlaybackTimer(playbackPosition, length, 100L)
                    state.value = RecorderState.PLAYBACK
                }
            }
        } else if (evt.type == PlayerEvent.Type.COMPLETE) {
            if (playbackHelper.checkState(playbackHelper.getCurrentState())) {
                // Wiedergabe abgeschlossen
                stopPlaybackTimer()
                // Reset so the next PLAYING event counts progress from the beginning.
                playbackPosition = 0L
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        playerController?.removeListener(this)
        playerController = null

        recorder?.removeListener(this)
        recorder = null

        playbackHelper.onCleared()
        // Stopped after both listeners are removed, so no later player event can start it again.
        stopPlaybackTimer()
    }

    /**
     * Liefert den [Uri] der aktuellen Sprachnachricht
     *
     * @return uri der sprachnachricht
     */
    fun getRecordingUri(): Uri? {
        return recording?.source?.uri
    }

    fun stopPlayback() {
        playbackHelper.stop()
    }
}
