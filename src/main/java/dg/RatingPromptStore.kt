/*
 * Keeps one RatingPromptConfig in a process-wide object. store replaces it, and config stays null
 * until the first store, so readers must handle null.
 */
package dg

import app.lifecycle.LifecycleManager

/** The rating prompt's texts, the lifecycle it shows over, and the rating service's key. */
class RatingPromptConfig(
    val lifecycleManager: LifecycleManager,
    val title: String,
    val message: String,
    val rateText: String,
    val cancelText: String,
    val laterText: String,
    val apiKey: String
)

/** Holds the rating prompt's config for the prompt providers built over it. */
object RatingPromptStore {
    var config: RatingPromptConfig? = null
        private set

    fun store(config: RatingPromptConfig) {
        this.config = config
    }
}
