/*
 * Lazily resolves a ListenerViewModel of the given class from the parent view model's store, using
 * the current activity's default factory and creation extras, and caches it. Each read of value
 * registers a lifecycle callback on the parent. That callback forwards onStart to the cached
 * model. On onCleared it clears the model, empties the parent's store and posts removal of itself.
 */
package app.content

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import app.viewmodel.LifecycleCallbacks
import app.viewmodel.ListenerViewModel
import com.renvolia.framework.lifecycle.AppLifecycleManager
import kotlin.reflect.KClass

/**
 * Lazily provides a view model kept in the parent view model's store, released when the parent is cleared.
 */
internal class ActivityViewModelLazy<VM : ListenerViewModel>(private val parentViewModel: ListenerViewModel, private val viewModelClass: KClass<VM>) : Lazy<VM> {
    /**
     * Null until the first read and again after onCleared, so a later read resolves a new model.
     */
    private var cachedViewModel: VM? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    // Forwards the parent's lifecycle to the cached view model.
    private val lifecycleCallback = object : LifecycleCallbacks {
        override fun onStart() {
            cachedViewModel?.onStart()
        }

        override fun onCleared() {
            cachedViewModel?.onCleared()
            cachedViewModel = null
            parentViewModel.viewModelStore.clear()
            // Removal is posted to the main looper, so it runs after the current onCleared
            // dispatch has returned.
            mainHandler.post { parentViewModel.removeListener(this) }
        }
    }

    override val value: VM
        get() {
            var viewModel = cachedViewModel
            if (viewModel == null) {
                // The cast throws unless the current activity is an AppCompatActivity.
                val activity = (AppLifecycleManager.currentActivity as AppCompatActivity)
                activity.savedStateRegistry.unregisterSavedStateProvider(viewModelClass.java.canonicalName
                        ?: "")
                val factory = { activity.defaultViewModelProviderFactory }
                viewModel = ViewModelLazy(viewModelClass, { parentViewModel.viewModelStore }, factory, { activity.defaultViewModelCreationExtras }).value
            }

            // Runs on every read, cached or not, so the callback is added again each time.
            parentViewModel.addListener(lifecycleCallback)
            cachedViewModel = viewModel
            return viewModel
        }

    /**
     * Reports false again once onCleared has reset the cache.
     */
    override fun isInitialized(): Boolean = cachedViewModel != null
}
