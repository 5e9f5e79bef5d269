/*
 * Connects the shared microphone Recorder and a MicrophoneRecorderViewModel to the record screen.
 * onViewCreated sets up the Recorder first and then attaches the model to it and to
 * PlaybackController. The record button toggles between stopping a recording and calling
 * pausePlayback. Play and send are enabled once a recording exists. onDestroyView removes the
 * listener and stops recording and playback.
 */
package recordaudio

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.content.AppManager
import app.binding.FragmentRecordMessageBinding
import app.permission.PermissionRationale
import app.recorder.MicrophoneRecorderViewModel
import app.recorder.MicrophoneRecorderViewModel.RecorderState
import app.recording.ui.setProgressFillColorFromString
import app.recording.ui.setProgressValue
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import player.PlaybackController
import record.MessageUploader
import record.RecordEvent
import record.RecordRequest
import record.RecorderListener
import record.microphone.Recorder
import record.microphone.RecorderConfig

/**
 * Record a message to the studio (RECORD_AUDIO feature, the play bar's and the hero's record action): the
 * record button pauses the radio and records (the microphone permission is asked first; a refusal shows
 * why it is needed), shows the progress and "Recording…" until a second tap stops it; the message can be played back and is
 * sent to the station's upload addresses.
 */
class RecordAudioFragment : Fragment(R.layout.fragment_record_message), MicrophoneRecorderViewModel.RecorderView, RecorderListener {

    private val binding: FragmentRecordMessageBinding by FragmentViewBindingProperty()
    /**
     * The model is scoped to this fragment and outlives configuration changes.
     */
    private val vm by lazy { ViewModelProvider(this)[MicrophoneRecorderViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Recorder is given the application context and a config before the listener and the
        // model use it.
        Recorder.init(requireContext().applicationContext)
        Recorder.setConfig(RecorderConfig(AppLifecycleManager))
        Recorder.addListener(this)
        vm.setView(this)
        vm.attachRecorder(Recorder, PlaybackController)
        binding.recordButton.setProgressFillColorFromString(AppManager.primaryColor)
        binding.recordButton.setOnClickListener {
            // While recording, a tap stops the recording; in any other state it calls
            // pausePlayback.
            if (vm.state.value == RecorderState.RECORDING) vm.stopRecording() else vm.pausePlayback()
        }
        binding.recordPlay.setOnClickListener { vm.playbackHelper.playMessage() }
        binding.recordSend.setOnClickListener { send() }
        vm.recordingProgress.observe(viewLifecycleOwner) { binding.recordButton.setProgressValue(it) }
        vm.recordingStatus.observe(viewLifecycleOwner) { recorded ->
            binding.recordPlay.isEnabled = recorded
            binding.recordSend.isEnabled = recorded
            // The recorder stopped: no longer recording.
            if (recorded) binding.recordStatus.text = null
        }
        vm.state.observe(viewLifecycleOwner) {
            // Only the RECORDING state sets the text; other states leave it as it is.
            if (it == RecorderState.RECORDING) binding.recordStatus.setText(R.string.record_recording)
        }
    }

    /** A new recording each time: a cache file of at most a minute, progress each second. */
    override fun getRecording(): RecordRequest {
        val strings = LanguagesFeedRepo.strings
        val rationale = PermissionRationale(
            getString(R.string.record_permission_rationale),
            strings.android_permissions_confirmation ?: getString(android.R.string.ok),
            strings.android_permissions_retry ?: getString(R.string.record_play)
        )
        // At most 60_000 ms with progress every 1_000 ms: fifteen seconds in, progress is 25
        // percent.
        return RecordRequest("message.mp4", 60_000, 1_000, rationale)
    }

    override fun bindViewModel(vm: MicrophoneRecorderViewModel) {}

    override fun onRecorderEvent(event: RecordEvent) {
        // Posting through the view makes the change on the main thread, and does nothing once the
        // view is gone.
        if (event.type == RecordEvent.Type.PERMISSION_DENIED) view?.post { binding.recordStatus.setText(R.string.record_permission_rationale) }
    }

    private fun send() {
        val uri = vm.getRecordingUri() ?: return
        // Disabled while uploading. It is enabled again only after a failure, for a retry; after a
        // success it stays off.
        binding.recordSend.isEnabled = false
        MessageUploader.upload(requireContext().applicationContext, uri, AppManager.recordAudioUrls) { sent ->
            if (view == null) return@upload
            binding.recordStatus.setText(if (sent) R.string.record_sent else R.string.record_not_sent)
            binding.recordSend.isEnabled = !sent
        }
    }

    override fun onDestroyView() {
        // Removes the listener and stops both recording and playback before the view goes.
        Recorder.removeListener(this)
        vm.stopRecording()
        vm.stopPlayback()
        super.onDestroyView()
    }
}
