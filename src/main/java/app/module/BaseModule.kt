/*
 * BaseModule is the configurable, preference-backed side of a prompt. PersistentPromptProvider is
 * a single step that prompts with the preferences handed to it, and PromptProvider only adds a
 * store type on top.
 */
package app.module

import android.content.SharedPreferences

/**
 * A prompt module set up by a config of type C, keeping its state in its own preferences.
 */
abstract class BaseModule<C> {
    /** Shows the prompt unless its stored state says not to; onComplete gets whether it succeeded. */
    abstract fun showPromptIfNeeded(onComplete: (Boolean) -> Unit)
    abstract fun setConfig(config: C)
    /**
     * Generic in T, so the caller chooses the value type it expects to read.
     */
    abstract fun <T> getPref(key: String): T?
    abstract fun clearPrefs()
}

/** Decides whether a prompt is due. */
interface PromptCondition {
    fun shouldPrompt(): Boolean
}

/** Shows one prompt, keeping its state in prefs; onResult(true) ends the chain, false tries the next provider. */
interface PersistentPromptProvider {
    fun prompt(prefs: SharedPreferences, onResult: (Boolean) -> Unit)
}

/** A prompt provider built over a store of type T. */
interface PromptProvider<T> : PersistentPromptProvider
