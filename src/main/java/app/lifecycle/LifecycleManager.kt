package app.lifecycle

import android.app.Activity

/**
 * Tracks the app's activities and fragments and tells its listeners of their lifecycle events
 * (com.renvolia.framework.lifecycle.AppLifecycleManager).
 */
interface LifecycleManager {
    /** The activity in front, if any. */
    val activity: Activity?
    fun addListener(listener: LifecycleListener)
    fun removeListener(listener: LifecycleListener)
}
