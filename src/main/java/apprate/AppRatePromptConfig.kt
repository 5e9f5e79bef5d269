/*
 * Holds the rate-prompt settings: an optional lifecycle trigger, an optional target activity
 * class, an optional condition, and the ordered provider list that AppRatePrompt walks.
 */
package apprate

import app.module.ModuleDescriptor
import app.module.PromptCondition
import app.module.PromptProvider
import app.lifecycle.LifecycleManager

class AppRatePromptConfig(
    promptTrigger: LifecycleManager?,
    targetActivity: Class<*>?,
    condition: PromptCondition?,
    providers: List<PromptProvider<*>>
) : ModuleDescriptor(
    promptTrigger,
    targetActivity,
    condition,
    providers
) {
    
    companion object {
        /**
         * Returns the single stored instance, which has no trigger, activity or condition and an
         * empty provider list.
         */
        val default: AppRatePromptConfig
            get() = defaultConfig
        private var defaultConfig = AppRatePromptConfig(
            promptTrigger = null,
            targetActivity = null,
            condition = null,
            providers = listOf()
        )
    }

    override var promptTrigger = promptTrigger
        private set

    override val targetActivity = targetActivity
    override val condition = condition
    override val providers = providers
    
}
