package cast

import android.content.Context
import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import app.cast.RoutedPlayback

/**
 * Stand-in for the Google Cast SDK glue: an attached cast button gets the router's selector and
 * shows while a cast device is present (none unless a test adds one, see CastDevices).
 */
object CastHelper {
    private var button: MediaRouteButton? = null
    var initialised = false
        private set

    fun init(context: Context) {
        initialised = true
    }

    fun attachButton(button: MediaRouteButton) {
        this.button = button
        RoutedPlayback.current?.router?.setMediaRouter(button)
    }

    fun hasDevices(): Boolean = RoutedPlayback.current?.router?.isReady() == true

    fun refresh() {
        button?.visibility = if (hasDevices()) View.VISIBLE else View.GONE
    }
}
