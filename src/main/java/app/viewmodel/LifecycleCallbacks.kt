/*
 * Only the model's start and its clearing are forwarded.
 */
package app.viewmodel

/**
 * The view-model lifecycle a [ListenerViewModel] forwards to its listeners.
 */
interface LifecycleCallbacks {
    fun onStart()
    fun onCleared()
}
