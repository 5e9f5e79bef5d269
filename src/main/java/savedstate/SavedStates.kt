/*
 * Creates a LifecycleSavedStateContainer for a saved-state owner, filed under the given key.
 */
package savedstate

import androidx.savedstate.SavedStateRegistryOwner
import com.renvolia.framework.utils.savedstate.LifecycleSavedStateContainer

object SavedStates {
    fun container(owner: SavedStateRegistryOwner, key: String) = LifecycleSavedStateContainer(owner, key)
}
