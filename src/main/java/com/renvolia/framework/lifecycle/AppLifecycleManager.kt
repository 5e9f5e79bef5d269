package com.renvolia.framework.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.lifecycle.LifecycleListener
import app.lifecycle.LifecycleManager
import app.lifecycle.LifecycleState
import java.lang.ref.WeakReference

/**
 * Follows every activity and its fragments (the Application registers it), so code without a
 * context can reach the activity and fragment the user sees.
 */
object AppLifecycleManager : Application.ActivityLifecycleCallbacks, LifecycleManager,
    FragmentManager.FragmentLifecycleCallbacks() {

    private var activityRef: WeakReference<Activity>? = null
    private var fragmentRef: WeakReference<Fragment>? = null
    private var state: LifecycleState? = null
    private val listeners = mutableListOf<LifecycleListener>()

    override val currentActivity: Activity? get() = activityRef?.get()

    /** The fragment resumed last, while it is still resumed. */
    override val topFragment: Fragment? get() = fragmentRef?.get()

    override fun getCurrentState(): LifecycleState? = state

    override fun addListener(listener: LifecycleListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: LifecycleListener) {
        listeners.remove(listener)
    }

    private fun update(activity: Activity, newState: LifecycleState) {
        activityRef = WeakReference(activity)
        state = newState
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        update(activity, LifecycleState.ON_CREATE)
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(this, true)
    }

    override fun onActivityStarted(activity: Activity) {
        update(activity, LifecycleState.ON_START)
        listeners.toList().forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        update(activity, LifecycleState.ON_RESUME)
        listeners.toList().forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity === currentActivity) state = LifecycleState.ON_PAUSE
        listeners.toList().forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity === currentActivity) state = LifecycleState.ON_STOP
        listeners.toList().forEach { it.onActivityStopped(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === currentActivity) {
            activityRef = null
            state = LifecycleState.ON_DESTROY
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        fragmentRef = WeakReference(f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        // A paused fragment has left the screen.
        listeners.toList().forEach { it.onFragmentHidden(f) }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (f === topFragment) fragmentRef = null
    }
}
