/*
 * Drives cast routing end to end. A device added through CastDevices makes the router ready and
 * the cast button visible. Selecting that device's media route moves the playing station to a cast
 * route, and selecting the default route brings it back to the phone. The test then checks that a
 * fresh PlaybackController start sees the device at once and that a released router no longer
 * scans actively.
 */
package app.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import cast.CastDevices
import cast.CastHelper
import cast.CastRoute
import media.playback.MediaRequest
import media.playback.PlayerEventListener
import media.playback.PlayerEvent.PlaybackState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.PlaybackController
import testing.loadCore
import testing.until

/** Cast as the app joins it: the player's router shows the cast button once a device is present, moves the station there and back. */
@RunWith(RobolectricTestRunner::class)
class CastRoutingTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aCastDeviceTakesThePlayingStationAndGivesItBack() {
        loadCore()
        val router = RoutedPlayback.current!!.router
        val button = MediaRouteButton(android.view.ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))
        CastHelper.attachButton(button)
        CastHelper.refresh()
        // With no device present, refresh leaves the button hidden.
        assertFalse(button.isShown)

        CastDevices.add("Living room")
        until { router.isReady() }
        CastHelper.refresh()
        assertTrue(button.visibility == android.view.View.VISIBLE)

        val station = AppManager.getCurrentStation()!!
        val states = ArrayList<PlaybackState>()
        PlaybackController.addListener(PlayerEventListener { states.add(it.state) })
        PlaybackController.play(listOf(station), 0)
        until { PlaybackState.PLAYING in states }
        // Keeps the local route to compare with once casting ends.
        val phone = router.currentRoute
        val media = MediaRouter.getInstance(app)
        media.routes.first { it.name == "Living room" }.select()
        // The test waits for both the cast route and a non-empty session id before reading the
        // route's bearer.
        until { router.currentRoute is CastRoute && router.sessionId.isNotEmpty() }
        assertEquals(PlaybackState.PLAYING, PlaybackController.playbackState)
        // The cast request carries the station's lqStream URL.
        assertEquals(station.lqStream, (router.currentRoute.bearer as MediaRequest).mediaUrl)
        assertEquals("Cast to Living room", router.getTitle(app))

        // Cleared so that the wait below needs a new PLAYING state after the route returns.
        states.clear()
        media.selectRoute(media.defaultRoute)
        until { router.currentRoute == phone && PlaybackState.PLAYING in states }
        PlaybackController.stop()

        // A new start finds the device already there; the routers given up scan no more.
        PlaybackController.init(app)
        assertTrue(RoutedPlayback.current!!.router.isReady())
        RoutedPlayback.current!!.release()
        assertTrue(media.providers.none { it.providerInstance.discoveryRequest?.isActiveScan == true })
    }
}
