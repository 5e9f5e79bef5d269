package app.lifecycle

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Told of the app's activity and fragment lifecycle events; each event has an empty default.
 */
interface LifecycleListener {
    fun onActivityStarted(activity: Activity) {}
    fun onActivityResumed(activity: Activity) {}
    fun onActivityPaused(activity: Activity) {}
    fun onActivityStopped(activity: Activity) {}
    fun onFragmentHidden(fragment: Fragment) {}
}
