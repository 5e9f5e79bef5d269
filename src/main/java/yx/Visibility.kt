/*
 * Subclasses supply the ranking and the parent visibility, and the display name falls back to the
 * stored name unless a subclass overrides it.
 */
package yx

/**
 * A declaration visibility: its name, whether it is public API, and how it ranks against another
 * (null when the two cannot be compared).
 */
abstract class Visibility(val name: String, val isPublicAPI: Boolean) {
    abstract fun compareVisibility(visibility: Visibility): Int?
    open fun getDisplayName(): String = name
    abstract fun getParentVisibility(): Visibility
}
