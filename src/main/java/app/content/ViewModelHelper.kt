package app.content

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import recycler.BaseRecyclerView
import app.viewmodel.ListenerViewModel
import com.renvolia.framework.lifecycle.AppLifecycleManager
import kotlin.reflect.KClass

/**
 * Internal object to help locate or create ViewModels.
 */
internal object ViewModelHelper {
    /**
     * Finds a view model for an adapter.
     *
     * @param adapter The adapter whose view model store holds the view model.
     * @param viewModelClass The view model class of the adapter.
     *
     * @return The view model.
     */
    fun <VM : ListenerViewModel> obtainViewModel(adapter: BaseRecyclerView.StoreAdapter<*>, viewModelClass: KClass<VM>): VM {
        // Throws if there is no current activity or it is not an AppCompatActivity.
        val activity = AppLifecycleManager.currentActivity as AppCompatActivity
        activity.savedStateRegistry.unregisterSavedStateProvider(viewModelClass.java.canonicalName ?: "")
        // The view model is kept in the adapter's store, so repeated calls for the same class
        // return the same instance until that store is cleared.
        return ViewModelProvider(adapter.viewModelStore,
                activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)[viewModelClass.java]
    }
}
