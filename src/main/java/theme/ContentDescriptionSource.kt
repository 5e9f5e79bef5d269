/*
 * Reads the colours from AppManager at each call, and subclasses can override both.
 */
package theme

import app.content.AppManager

/**
 * The current station's primary colour as a hex string, which screens tint their controls with.
 */
open class ContentDescriptionSource {

    /**
     * Falls back to white when no primary colour is set.
     */
    open fun getColor(): String = AppManager.primaryColor ?: "#FFFFFF"

    /** The accent the consent screens tint their buttons with: the primary colour. */
    open fun getAccentColor(): String = getColor()
}
