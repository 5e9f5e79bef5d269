package cast

import android.content.Context
import android.view.View
import androidx.mediarouter.app.MediaRouteButton

/**
 * Stand-in for the Google Cast SDK glue. There is no cast device on this machine: discovery finds
 * none, so an attached cast button stays hidden.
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
    }

    fun hasDevices(): Boolean = false

    fun refresh() {
        button?.visibility = if (hasDevices()) View.VISIBLE else View.GONE
    }
}
