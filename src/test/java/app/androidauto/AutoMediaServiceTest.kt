/*
 * Binds a MediaBrowserCompat to AutoMediaService through Robolectric's bind-service shadow,
 * subscribes to the stations node, and compares the children with AppManager's stations. Playback
 * commands go straight to the service's session callback, while PlaybackController's listener
 * collects states for the test to wait on. Finally the session's metadata is read by reflection to
 * check that it mirrors the app's now-playing info.
 */
package app.androidauto

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import testing.loadCore
import testing.until

/** A car's media client: it connects to the app's media browser service, browses the stations and plays one. */
@RunWith(RobolectricTestRunner::class)
class AutoMediaServiceTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    /** The metadata last set on the service's session: Robolectric's media controllers do not reach a session, so it is read where the compat session keeps it. */
    private fun sessionMetadata(service: AutoMediaService): MediaMetadataCompat? {
        val session = AutoMediaService::class.java.getDeclaredField("session").apply { isAccessible = true }.get(service)
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
        // Walks up the session implementation's class chain because mMetadata may be declared on a
        // superclass. first() throws if no class in the chain declares it.
        val fields = generateSequence<Class<*>>(impl.javaClass) { it.superclass }.mapNotNull { c -> c.declaredFields.find { it.name == "mMetadata" } }
        // Gives null while no metadata has been set on the session.
        return fields.first().apply { isAccessible = true }.get(impl) as MediaMetadataCompat?
    }

    @Test
    fun aCarBrowsesTheStationsAndPlaysOne() {
        loadCore()
        val name = ComponentName(app, AutoMediaService::class.java)
        val service = Robolectric.setupService(AutoMediaService::class.java)
        // A bind to the service's component name returns this instance's binder, so the browser's
        // connect reaches the service built above.
        shadowOf(app as android.app.Application).setComponentNameAndServiceForBindService(
            name, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))

        var connected = false
        val browser = MediaBrowserCompat(app, name, object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() { connected = true }
        }, null)
        browser.connect()
        until { connected }
        var stations: List<MediaBrowserCompat.MediaItem>? = null
        browser.subscribe(BrowseTree.STATIONS, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) { stations = children }
        })
        until { stations != null }
        // Browsed items come in the app's station order, each titled with its station's title.
        assertEquals(AppManager.getStations().map { it.title }, stations!!.map { it.description.title })

        val states = ArrayList<PlaybackState>()
        // Every state is recorded, so a PLAYING state is seen even if playback has moved on by the
        // time the check runs.
        PlaybackController.addListener(PlayerEventListener { states.add(it.state) })
        // Robolectric's MediaController does not deliver transport controls to the session, so the
        // car's commands go to the session's callback as the framework would hand them on.
        service.callback.onPlayFromMediaId(stations!![1].mediaId!!, null)
        until { PlaybackState.PLAYING in states }
        // The second browsed item maps to the second station.
        assertEquals(AppManager.getStations()[1], PlaybackController.currentService)
        service.callback.onPause()
        until { PlaybackController.playbackState == PlaybackState.PAUSED }

        // The session shows what is on air: on the app's current station, its now-playing track, as the play bar does.
        val current = stations!!.single { it.description.title == AppManager.currentStation?.title }
        service.callback.onPlayFromMediaId(current.mediaId!!, null)
        // The test waits on the artist key so that the metadata checked next carries the
        // now-playing track.
        until { sessionMetadata(service)?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) != null }
        assertEquals(AppManager.playerInfo.title, sessionMetadata(service)!!.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals(AppManager.playerInfo.subTitle, sessionMetadata(service)!!.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        browser.disconnect()
    }
}
