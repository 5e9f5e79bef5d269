package app.lifecycle

/**
 * Tracks the app's activities and fragments and tells its listeners of their lifecycle events
 * (com.renvolia.framework.lifecycle.AppLifecycleManager).
 */
interface LifecycleManager {
    fun addListener(listener: LifecycleListener)
    fun removeListener(listener: LifecycleListener)
}
