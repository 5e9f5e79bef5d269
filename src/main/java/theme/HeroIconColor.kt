/*
 * Reads the colour from AppManager at each call, and subclasses can override it.
 */
package theme

import app.content.AppManager

/** The colour of the hero's icons and buttons: the home feature's hero icons colour, else white. */
open class HeroIconColor {

    open fun getColor(): String = AppManager.getHomeFeature()?.heroIconsColor ?: "#FFFFFF"
}
