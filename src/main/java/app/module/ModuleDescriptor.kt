package app.module

import app.lifecycle.LifecycleManager

/**
 * Only providers is required; lifecycleManager, type and request may be null.
 */
internal open class ModuleDescriptor(
    private val lifecycleManager: LifecycleManager?,
    private val type: Class<*>?,
    private val request: AdListener?,
    private val providers: List<ModuleProvider<*>>
)
