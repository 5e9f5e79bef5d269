package app.module

import app.lifecycle.LifecycleManager

/**
 * Only providers is required; promptTrigger, targetActivity and condition may be null.
 */
open class ModuleDescriptor(
    open val promptTrigger: LifecycleManager?,
    open val targetActivity: Class<*>?,
    open val condition: PromptCondition?,
    open val providers: List<PromptProvider<*>>
)
