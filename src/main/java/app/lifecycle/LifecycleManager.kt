/*
 * resumed comes from getCurrentState alone, so it is false whenever the state is null or is any
 * step other than ON_RESUME.
 */
package app.lifecycle

import android.app.Activity
import androidx.fragment.app.Fragment

/** Knows the app's current activity and fragment and tells listeners about their lifecycle. */
interface LifecycleManager {
    val currentActivity: Activity?
    val topFragment: Fragment?
    fun getCurrentState(): LifecycleState?
    val resumed: Boolean get() = getCurrentState() == LifecycleState.ON_RESUME
    fun addListener(listener: LifecycleListener)
    fun removeListener(listener: LifecycleListener)
}
