package track

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.binding.TrackItemViewThemeOneBinding
import app.content.AppManager
import appconfig.AppConfig
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import kotlinx.coroutines.runBlocking
import media.playback.PlayerEvent.PlaybackState
import media.playback.isActive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import playback.StreamProvider
import player.PlaybackController
import preview.TrackPreview
import stubserver.StubServer
import tracks.adapter.TrackListAdapter
import viewmodel.ViewModelFactories

/** The TRACK page's list: the stub's now-playing feed, a row per track, and a row's preview clip. */
@RunWith(RobolectricTestRunner::class)
class TracksTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StubServer.start()
    }

    /** An activity with the app's view-model factory, as HomeActivity has (its screens inflate with the mapper). */
    class Host : AppCompatActivity() {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)
    }

    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        AppManager.clearDown()
        AppManager.setContext(app)
        val config = AppConfig.getInstance()
        AppManager.init(config, app.packageName, config.username, config.password,
            app.getSharedPreferences("app", Context.MODE_PRIVATE), playerProviderResolver = StreamProvider)
        runBlocking { assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load()) }
        AppManager.initCore()
        PlaybackController.init(app)
        val loaded = ArrayList<Boolean>()
        AppManager.loadInitialContentNeeded(AppManager.getStations()[0].stationId!!) { loaded.add(it) }
        until { loaded.isNotEmpty() }
        TracksFeedRepo.startFeedImmediate()
        until { TracksFeedRepo.recentlyPlayedPlusNowPlayingList.size > 2 }
    }

    @After
    fun clearUp() {
        PlaybackController.stop()
        AppManager.clearDown()
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The rows the recent tracks list binds, as setTrackItems makes it. */
    private fun rows(): List<TrackItemViewThemeOneBinding> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val tracks = TracksFeedRepo.recentlyPlayedPlusNowPlayingList
        val adapter = TrackListAdapter(host, host, LayoutType.THEME_ONE, LanguagesFeedRepo.strings, tracks,
            AppManager.getFeaturesByType(FeatureType.TRACK).first(), null)
        return tracks.indices.map { position ->
            val binding = TrackItemViewThemeOneBinding(null, LayoutInflater.from(host).inflate(R.layout.track_item_view_theme_one, null))
            adapter.onBindViewHolder(TrackListAdapter.ThemeOneTrackViewHolder(binding), position)
            binding.executePendingBindings()
            binding
        }
    }

    private fun texts(binding: TrackItemViewThemeOneBinding) =
        ((binding.root as ViewGroup).getChildAt(1) as ViewGroup).let { (0..1).map { i -> (it.getChildAt(i) as TextView).text.toString() } }

    @Test
    fun eachRowShowsItsTrackOfTheFeedAndTheOneOnAirIsHighlighted() {
        val tracks = TracksFeedRepo.recentlyPlayedPlusNowPlayingList
        val rows = rows()
        until { rows[0].vm?.nowPlayingFlag?.value == true }
        assertEquals(tracks.map { listOf(it.title, it.artist) }, rows.map { texts(it) })
        assertFalse(rows[1].vm!!.nowPlayingFlag.value!!)
    }

    @Test
    fun aPreviewPausesTheStationWhichPlaysAgainWhenTheClipEnds() {
        PlaybackController.setQueue(listOf(AppManager.currentStation!!), 0)
        PlaybackController.play()
        until { PlaybackController.playbackState == PlaybackState.PLAYING }
        val row = rows()[1].vm!!
        val track = row.trackType!!
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.previewUrl), ShadowMediaPlayer.MediaInfo(1_000, 0))

        row.onPlayClicked()
        assertTrue(TrackPreview.isPreviewing(track))
        until { PlaybackController.playbackState == PlaybackState.PAUSED }
        assertTrue(row.previewing.value!!)

        until { !TrackPreview.isPreviewing(track) }
        assertFalse(row.previewing.value!!)
        until { PlaybackController.playbackState.isActive() }
    }
}
