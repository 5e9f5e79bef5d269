/*
 * Robolectric tests of PlaybackController as the app wires it, run against the stub server's
 * streams. Setup starts the core with the player from a clean slate, records every reported
 * playback state and simulates a mobile network. The until(state) helper waits for one state and
 * then clears the record, so each wait needs a fresh report. The tests cover stream choice, queue
 * moves, the play bar's text, a stream advert and a stream that cannot be fetched.
 */
package player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import androidx.test.core.app.ApplicationProvider

import app.content.AppManager
import app.queue.QueueManager

import com.renvolia.templateapp.core.od.ODItem

import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo

import media.playback.MediaRequest
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import media.playback.StreamRequest
import media.playback.PlayerEventListener
import media.playback.PlayerEvent.PlaybackState

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

import ima.ImaAds

import java.lang.reflect.Proxy
import testing.startCore
import testing.until

/** The player as the app joins it: AppManager's stream provider, the ExoPlayer route, the stub server's streams. */
@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // As in a new process: nothing of an earlier test's start in memory.
        startCore(player = true, clearArea = true)
        PlaybackController.addListener(PlayerEventListener { states.add(it.state) })
        // Starts on mobile, so stream choice depends on the HQ-on-mobile setting unless a test
        // switches to Wi-Fi.
        onNetwork(ConnectivityManager.TYPE_MOBILE)
    }

    private fun onNetwork(type: Int) {
        // Sets the shadow ConnectivityManager's active network to a connected network of the given
        // type.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    /**
     * Filled by the listener from start(); until(state) clears it after each match.
     */
    private val states = ArrayList<PlaybackState>()

    /** Waits for [state] to be reported (a live stream under Robolectric may rebuffer at once). */
    private fun until(state: PlaybackState) {
        until { state in states }
        // Clearing the list means a later wait cannot be met by a state reported earlier.
        states.clear()
    }

    private fun playingUrl() = (PlaybackController.currentBearer as MediaRequest).mediaUrl

    @Test
    fun playsPausesAndStopsTheStationsStream() {
        val station = AppManager.getCurrentStation()!!
        PlaybackController.setQueue(listOf(station), 0)
        PlaybackController.play()
        // On the mobile network from start(), the low-quality stream is chosen.
        assertEquals(station.lqStream, playingUrl())
        until(PlaybackState.PLAYING)
        PlaybackController.pause()
        until(PlaybackState.PAUSED)
        PlaybackController.play()
        // Resuming after a pause is first reported as BUFFERING.
        until(PlaybackState.BUFFERING)
        PlaybackController.stop()
        until(PlaybackState.STOPPED)
    }

    @Test
    fun hqStreamOnWifiAndOnMobileOnlyWhenTheSettingAllows() {
        val station = AppManager.getCurrentStation()!!
        PlaybackController.setQueue(listOf(station), 0)
        AppManager.setUseHqStreamOnMobile(true)
        PlaybackController.play()
        assertEquals(station.hqStream, playingUrl())
        AppManager.setUseHqStreamOnMobile(false)
        // With the setting off but on Wi-Fi, HQ is still chosen. Stop and play make the controller
        // choose the URL again.
        onNetwork(ConnectivityManager.TYPE_WIFI)
        PlaybackController.stop()
        PlaybackController.play()
        assertEquals(station.hqStream, playingUrl())
        PlaybackController.stop()
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueueAndWrapRound() {
        val stations = AppManager.getStations()
        PlaybackController.setQueue(stations, 0)
        // With the queue at index 0, the next entry is station 1.
        assertEquals(stations[1], QueueManager.getNext()?.service)
        PlaybackController.next()
        assertEquals(stations[1], PlaybackController.currentService)
        assertEquals(stations[1].lqStream, playingUrl())
        PlaybackController.next()
        // Next then previous returns to station 1. Two more previous steps go 1 → 0 → last,
        // wrapping round the queue.
        PlaybackController.previous()
        assertEquals(stations[1], PlaybackController.currentService)
        PlaybackController.previous()
        PlaybackController.previous()
        assertEquals(stations.last(), PlaybackController.currentService)
        PlaybackController.stop()
    }

    @Test
    fun thePlayBarShowsTheNowPlayingTrackOnceTheStationPlaysAndAnEpisodeItsOwnInfo() {
        // attach() makes the bar follow the controller's events.
        val bar = PlayerViewModel().apply { attach() }
        val station = AppManager.getCurrentStation()!!
        PlaybackController.setQueue(listOf(station), 0)
        // Queueing the station is enough for its title to show, before anything plays.
        until { bar.title.value == station.title }
        var track: NowPlaying? = null
        TracksFeedRepo.startObservingCurrentNowPlaying { track = it }
        bar.audioPlayer.togglePlayback()
        until { track != null }
        bar.audioPlayer.togglePlayback()
        // Once paused after playing, the bar shows the now-playing track title, with its artist as
        // detail text.
        until { bar.audioPlayer.playbackState.value == PlaybackState.PAUSED && bar.title.value == track!!.trackTitle }
        assertEquals(track!!.trackArtist, bar.detailText.value)

        var episodes: List<ODItem>? = null
        AppManager.loadODFeed(station.stationId!!, "one-od", "one-od-drive") { episodes = it }
        until { episodes != null }
        val episode = episodes!!.first()
        // Playing an episode list replaces the queue; the bar then shows the episode's own title
        // and image.
        PlaybackController.play(listOf(episode), 0)
        until { bar.title.value == episode.title }
        assertEquals(episode.imageUrl, bar.imageUrl.value)
        PlaybackController.play(listOf(station), 0)
        // Back on the station, the bar shows the track title again.
        until { bar.title.value == track!!.trackTitle }
        PlaybackController.stop()
    }

    @Test
    fun aStreamAdvertShowsOnThePlayBarUntilItHasPlayedAndTheStreamFollows() {
        val station = AppManager.getCurrentStation()!!
        // Maps the station's first live ad tag to a one-second advert stream; the mapping is
        // cleared at the end.
        ImaAds.adverts[station.adverts.first().liveAdTag!!] = "http://127.0.0.1:8765/stream/advert?seconds=1"
        val bar = PlayerViewModel().apply { attach() }
        val events = ArrayList<PlayerEvent.Type>()
        PlaybackController.addListener(PlayerEventListener { events.add(it.type) })
        PlaybackController.play(listOf(station), 0)
        // While the advert plays, the bar's title is the localized advert string.
        until { bar.title.value == LanguagesFeedRepo.strings.advert }
        until { PlayerEvent.Type.AD_COMPLETE in events }
        until { bar.title.value != LanguagesFeedRepo.strings.advert }
        // Exactly one AD_STARTED and then one AD_COMPLETE are reported.
        assertEquals(listOf(PlayerEvent.Type.AD_STARTED, PlayerEvent.Type.AD_COMPLETE), events.filter { it.name.startsWith("AD_") })
        until(PlaybackState.PLAYING)
        PlaybackController.stop()
        ImaAds.adverts.clear()
    }

    @Test
    fun aStreamThatCannotBeFetchedReportsAnErrorAndStops() {
        val errors = ArrayList<PlayerEvent>()
        PlaybackController.addListener(PlayerEventListener { if (it.type == PlayerEvent.Type.ERROR) errors.add(it) })
        val missing = StreamRequest("http://127.0.0.1:8765/stream-missing", "audio/wav")
        // A dynamic proxy of PlaybackQueue: getEntries returns only the missing stream and every
        // other method returns null.
        val source = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackQueue::class.java)) { _, method, _ ->
            if (method.name == "getEntries") listOf(missing) else null
        } as PlaybackQueue
        // Plays the current station from this proxy queue, so the player tries only the missing
        // URL.
        PlaybackController.playService(AppManager.getCurrentStation()!!, source)
        until { errors.isNotEmpty() }
        // After the error the controller is stopped.
        assertEquals(PlaybackState.STOPPED, PlaybackController.playbackState)
    }
}
