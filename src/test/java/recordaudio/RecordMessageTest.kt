package recordaudio

import android.Manifest.permission.RECORD_AUDIO
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import app.recorder.MicrophoneRecorderViewModel
import appconfig.AppConfig
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import record.MessageUploader
import record.RecordRequest
import record.microphone.Recorder
import stubserver.StubServer
import java.io.File
import java.nio.file.Files

/** A message recorded through the recorder's view model is sent to the station's upload address on the stub server. */
@RunWith(RobolectricTestRunner::class)
class RecordMessageTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StubServer.start()
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aRecordedMessageIsDeliveredToTheStationsUploadAddress() {
        AppManager.clearDown()
        AppManager.setContext(app)
        val config = AppConfig.getInstance()
        AppManager.init(config, app.packageName, config.username, config.password, app.getSharedPreferences("app", Context.MODE_PRIVATE), playerProviderResolver = playback.StreamProvider)
        runBlocking { assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load()) }
        AppManager.initCore()
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        Recorder.init(app)
        val vm = MicrophoneRecorderViewModel()
        vm.setView(object : MicrophoneRecorderViewModel.RecorderView {
            override fun getRecording() = RecordRequest("message.mp4", 60_000, 1_000)
            override fun bindViewModel(vm: MicrophoneRecorderViewModel) {}
        })
        vm.attachRecorder(Recorder, PlaybackController)

        vm.pausePlayback()
        assertEquals(MicrophoneRecorderViewModel.RecorderState.RECORDING, vm.state.value)
        // The microphone's output (Robolectric's recorder writes none).
        val sound = byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)
        File(app.cacheDir, "message.mp4").writeBytes(sound)
        vm.stopRecording()
        assertEquals(true, vm.recordingStatus.value)

        val uploads = java.nio.file.Paths.get("target/stub-uploads").toFile().listFiles().orEmpty().toSet()
        var sent: Boolean? = null
        MessageUploader.upload(app, vm.getRecordingUri()!!, AppManager.recordAudioUrls) { sent = it }
        until { sent != null }
        assertEquals(true, sent)
        val stored = java.nio.file.Paths.get("target/stub-uploads").toFile().listFiles()!!.single { it !in uploads }
        assertArrayEquals(sound, Files.readAllBytes(stored.toPath()))
    }
}
