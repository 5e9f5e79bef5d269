package theme

import app.content.AppManager

/** The colour of the hero's icons and buttons: the current style's menu icon colour, else white. */
open class HeroIconColor {

    open fun getColor(): String = AppManager.style.menuIconColor ?: "#FFFFFF"
}
