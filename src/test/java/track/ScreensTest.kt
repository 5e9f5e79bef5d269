/*
 * Runs the app's screens in Robolectric on a started core, with the player running and the first
 * station's content loaded, and drives them by clicks. start and clearUp bracket each test, so
 * playback and AppManager's state do not carry over. Fragments are added to Host, whose view
 * models come from ViewModelFactories. The tracks and favourites pages are opened in a real
 * HomeActivity. Most checks wait with until, because feeds, playback, previews and uploads finish
 * later on the looper or on other threads.
 */
package track

import android.Manifest.permission.RECORD_AUDIO
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.FragmentAlarmSettingsBinding
import app.binding.FragmentRecordMessageBinding
import app.binding.FragmentSleepTimerBinding
import app.content.AppManager
import com.renvolia.templateapp.view.activity.home.HomeActivity
import app.player.SleepTimer
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.view.activity.alarmsettings.AlarmSettingsActivity
import com.renvolia.templateapp.view.activity.alarmsettings.AlarmSettingsFragment
import favourites.FavouritesManager
import media.playback.PlayerEvent.PlaybackState
import media.playback.isActive
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.PlaybackController
import preview.TrackPreview
import recordaudio.RecordAudioFragment
import sleeptimer.SleepTimerFragment
import tracks.adapter.TrackListAdapter
import java.io.File
import java.util.Calendar
import testing.Host
import testing.loadContent
import testing.startCore
import testing.until

/** The track, favourites, sleep timer, alarm and record screens, on the app's start and the stub server's data. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // With the player, so streams resolve through StreamProvider and PlaybackController is
        // started.
        startCore(player = true)
        // The first station's content is loaded before every test, waiting until its callback
        // answers.
        loadContent(AppManager.getStations()[0].stationId!!)
    }

    @After
    fun clearUp() {
        // Playback stops and then AppManager's core is cleared, so the next test's startCore
        // begins from nothing.
        PlaybackController.stop()
        AppManager.clearDown()
    }

    /**
     * Built on first use, so tests that never add a fragment never create it.
     */
    private val host by lazy { Robolectric.buildActivity(Host::class.java).setup().get() }

    /**
     * commitNow adds the fragment synchronously, so its view and binding exist when show returns.
     */
    private fun <F : Fragment> show(fragment: F): F =
        fragment.also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

    /**
     * Looked up from the fragment's root view; !! fails the test if that view was not inflated
     * through data binding.
     */
    private fun <B : ViewDataBinding> bindingOf(fragment: Fragment): B = DataBindingUtil.getBinding(fragment.requireView())!!


    /**
     * Also lazy; only the tracks and favourites tests open it.
     */
    private val home by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup().get() }

    /** The TRACK feature's page, as Home's drawer opens it. */
    private fun tracksPage(): RecyclerView {
        // Opens the tracks page for that feature id, as Home's drawer does.
        home.showPlaylist("one-tracks")
        // The page's views are created later, so the test waits until the list exists.
        until { home.findViewById<RecyclerView>(R.id.recyclerTracks) != null }
        val list = home.findViewById<RecyclerView>(R.id.recyclerTracks)!!
        // Waits for more than two feed entries, an adapter that matches the feed, and at least two
        // laid-out rows, because row(1) and texts read laid-out children.
        until { TracksFeedRepo.recentlyPlayedPlusNowPlayingList.size > 2 && list.adapter?.itemCount == TracksFeedRepo.recentlyPlayedPlusNowPlayingList.size && list.childCount > 1 }
        return list
    }

    /**
     * Works only for a position that has a bound holder on screen; otherwise the cast of a null
     * holder fails.
     */
    private fun RecyclerView.row(position: Int) = (findViewHolderForAdapterPosition(position) as TrackListAdapter.TrackViewHolder).viewModel!!

    /**
     * Takes a row's second child group and reads its first two TextViews, the title and then the
     * artist. It indexes laid-out children, not adapter positions, so it matches the feed only
     * while the list is at its top.
     */
    private fun RecyclerView.texts(position: Int) =
        ((getChildAt(position) as ViewGroup).getChildAt(1) as ViewGroup).let { (0..1).map { i -> (it.getChildAt(i) as TextView).text.toString() } }

    @Test
    fun theTracksPageShowsTheFeedWithTheTrackOnAirHighlightedAndTheFavouritesPageTheLikedOnes() {
        val tracks = tracksPage()
        val feed = TracksFeedRepo.recentlyPlayedPlusNowPlayingList
        // Only the laid-out rows are compared, against the feed's first entries in the same order.
        assertEquals(feed.take(tracks.childCount).map { listOf(it.title, it.artist) }, (0 until tracks.childCount).map { tracks.texts(it) })
        // The first entry is the track on air, so its row is highlighted; the flag may arrive
        // late, hence the wait.
        until { tracks.row(0).nowPlayingFlag.value == true }
        assertFalse(tracks.row(1).nowPlayingFlag.value!!)

        val liked = NowPlaying().apply { title = "Liked"; artist = "Band" }
        // The isFavourite guard keeps a track that is already a favourite from being toggled off.
        if (!FavouritesManager.isFavourite(liked)) FavouritesManager.toggleFavourite(app, liked) {}
        home.showFavourites()
        // Waits until one row is laid out for each favourite.
        until { home.findViewById<RecyclerView>(R.id.recyclerFavourites)?.childCount == FavouritesManager.getFavourites().size }
        val favourites = home.findViewById<RecyclerView>(R.id.recyclerFavourites)!!
        // The first row shows the liked track's title and artist.
        assertEquals(listOf("Liked", "Band"), favourites.texts(0))
    }

    @Test
    fun aPreviewPausesTheStationWhichPlaysAgainWhenTheClipEnds() {
        // The current station is queued alone and played, so there is something active for the
        // preview to pause.
        PlaybackController.setQueue(listOf(AppManager.currentStation!!), 0)
        PlaybackController.play()
        until { PlaybackController.playbackState.isActive() }
        val row = tracksPage().row(1)
        // The track of the second row is previewed, not the one on air.
        val track = row.trackType!!
        // Robolectric's MediaPlayer plays only sources it has been told about. This registers the
        // preview URL as a 1000 ms clip that prepares at once, so the preview ends on its own.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.previewUrl), ShadowMediaPlayer.MediaInfo(1_000, 0))

        row.onPlayClicked()
        assertTrue(TrackPreview.isPreviewing(track))
        // Starting the preview pauses the station.
        until { PlaybackController.playbackState == PlaybackState.PAUSED }
        assertTrue(row.previewing.value!!)

        // Once the 1000 ms clip ends, the preview stops and the station becomes active again.
        until { !TrackPreview.isPreviewing(track) }
        assertFalse(row.previewing.value!!)
        until { PlaybackController.playbackState.isActive() }
    }

    @Test
    fun theSleepTimerScreenStartsShowsAndCancelsTheTimer() {
        val page = bindingOf<FragmentSleepTimerBinding>(show(SleepTimerFragment()))
        // The first duration choice starts the timer at once.
        page.sleepDurations.getChildAt(0).performClick()
        assertTrue(SleepTimer.isRunning())
        // The remaining-time view appears once the timer's state reaches the page.
        until { page.sleepRemaining.visibility == View.VISIBLE }
        page.sleepCancel.performClick()
        assertFalse(SleepTimer.isRunning())
        until { page.sleepRemaining.visibility == View.GONE }
    }

    @Test
    fun theAlarmScreenSchedulesTheAlarmItIsGivenAndCloses() {
        // The real activity is built so that its own fragment is used; single fails unless there
        // is exactly one AlarmSettingsFragment.
        val screen = Robolectric.buildActivity(AlarmSettingsActivity::class.java).setup().get()
        val page = bindingOf<FragmentAlarmSettingsBinding>(screen.supportFragmentManager.fragments.single { it is AlarmSettingsFragment })
        // 06:30 is set the way the picker's change callback would set it.
        page.alarmTimePicker.onTimeChanged(6, 30)
        (page.alarmDays.getChildAt(0) as CheckBox).performClick()
        // Confirm schedules the alarm. The check below shows that the first day box stands for
        // Monday.
        page.alarmConfirm.performClick()
        // The earliest alarm Robolectric's AlarmManager holds; !! fails if nothing was scheduled.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(Calendar.MONDAY, 6, 30), listOf(at.get(Calendar.DAY_OF_WEEK), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        // Confirming also closes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aMessageShowsRecordingUntilStoppedAndIsSentToTheStationsUploadAddress() {
        // Granted up front, so the first click records instead of asking.
        shadowOf(app as android.app.Application).grantPermissions(RECORD_AUDIO)
        val page = bindingOf<FragmentRecordMessageBinding>(show(RecordAudioFragment()))
        page.recordButton.performClick()
        assertEquals(app.getString(R.string.record_recording), page.recordStatus.text)
        // The microphone's output (Robolectric's recorder writes none).
        val sound = byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)
        // Written to message.mp4 in the cache directory before recording stops, so Send uploads
        // these bytes.
        File(app.cacheDir, "message.mp4").writeBytes(sound)
        // The second click stops recording and clears the status.
        page.recordButton.performClick()
        assertEquals("", page.recordStatus.text.toString())
        // Uploads land in target/stub-uploads, relative to the working directory. Listing the
        // files before sending lets the new one be told apart.
        val uploads = File("target/stub-uploads")
        // listFiles gives null when the folder does not exist yet; orEmpty turns that into no
        // files.
        val before = uploads.listFiles().orEmpty().toSet()
        page.recordSend.performClick()
        until { page.recordStatus.text == app.getString(R.string.record_sent) }
        // Exactly one new file arrives, holding the recorded bytes unchanged.
        assertArrayEquals(sound, uploads.listFiles()!!.single { it !in before }.readBytes())
    }

    @Test
    fun aRefusedMicrophoneShowsWhyAndRecordsNothing() {
        // Denied, so the click asks for the microphone instead of recording.
        shadowOf(app as android.app.Application).denyPermissions(RECORD_AUDIO)
        val page = bindingOf<FragmentRecordMessageBinding>(show(RecordAudioFragment()))
        page.recordButton.performClick()
        // The request goes through the hosting activity, so the answer is delivered there.
        val asked = shadowOf(host).lastRequestedPermission
        // The refusal is delivered by hand, with the request's own code.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        until { page.recordStatus.text == app.getString(R.string.record_permission_rationale) }
        // Send stays disabled, because nothing was recorded.
        assertFalse(page.recordSend.isEnabled)
    }
}
