package update

import android.app.Activity
import android.content.Intent

/** Stand-in for the Play in-app update SDK: no update is ever available, so the listener hears at once that none was installed. */
object UpdateChecker {
    interface Listener {
        fun onResult(resultInstalled: Boolean)
    }

    fun check(activity: Activity, intent: Intent?, listener: Listener) = listener.onResult(false)
}
