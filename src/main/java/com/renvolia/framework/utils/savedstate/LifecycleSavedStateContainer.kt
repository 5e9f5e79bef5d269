package com.renvolia.framework.utils.savedstate

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner

/**
 * A bundle that survives recreation of its owner: restored under [key] on first use and saved with
 * the owner's state from then on.
 */
class LifecycleSavedStateContainer(private val owner: SavedStateRegistryOwner, private val key: String) {

    // Read only after the owner has restored its state (from onCreate on).
    private val bundle: Bundle by lazy {
        val registry = owner.savedStateRegistry
        (registry.consumeRestoredStateForKey(key) ?: Bundle()).also { state ->
            registry.registerSavedStateProvider(key) { state }
        }
    }

    fun get(): Bundle = bundle
}
