/*
 * Passes onStart and onCleared on to each registered LifecycleCallbacks, and creates its
 * ViewModelStore on the first read of viewModelStore.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

open class ListenerViewModel : ViewModel(), LifecycleCallbacks {
    private val listeners = mutableListOf<LifecycleCallbacks>()
    private var store: ViewModelStore? = null

    private fun ensureStore(): ViewModelStore {
        return store ?: ViewModelStore().also {
            store = it
        }
    }

    fun addListener(listener: LifecycleCallbacks) {
        // Duplicates are ignored, so each listener gets one call per event.
        if (listeners.contains(listener)) {
            return
        }

        listeners.add(listener)
    }

    override fun onStart() {
        listeners.forEach { it.onStart() }
    }

    /**
     * Overrides ViewModel.onCleared, so listeners are also told when the framework clears this
     * model.
     */
    override fun onCleared() {
        listeners.forEach { it.onCleared() }
    }

    open val viewModelStore: ViewModelStore get() = ensureStore()

    fun removeListener(listener: LifecycleCallbacks) {
        listeners.remove(listener)
    }
}
