/*
 * The empty default bodies make every event optional; activity events carry the activity, and the
 * one fragment event reports a fragment being hidden.
 */
package app.lifecycle

import android.app.Activity
import androidx.fragment.app.Fragment

/** Lifecycle events a [LifecycleManager] passes on; each listener overrides the ones it needs. */
interface LifecycleListener {
    fun onActivityStarted(activity: Activity) {}
    fun onActivityResumed(activity: Activity) {}
    fun onActivityPaused(activity: Activity) {}
    fun onActivityStopped(activity: Activity) {}
    fun onFragmentHidden(fragment: Fragment) {}
}
