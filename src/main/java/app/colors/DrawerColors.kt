/*
 * Derives the navigation drawer's colours from the current style and station each time a colour is
 * asked for. Nothing is cached, so every call reflects the current AppManager state.
 */
package app.colors

import android.graphics.Color
import app.content.AppManager
import app.util.toColorInt
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.Styles.StyleType

/** The drawer's text colour: light text on a dark style, dark text on a light one. */
class TextColorDefault {
    /**
     * Any style type other than DARK gives black.
     */
    fun colorInt(): Int = if (AppManager.style.type == StyleType.DARK) Color.WHITE else Color.BLACK
}

/** The drawer's divider colour: the text colour, half transparent. */
class DividerColorDefault {
    /**
     * An alpha of 128 out of 255 is half opacity: on a dark style, white text gives 0x80FFFFFF.
     */
    fun colorInt(): Int = TextColorDefault().colorInt().let { Color.argb(128, Color.red(it), Color.green(it), Color.blue(it)) }
}

/** The drawer's accent: the current station's primary colour, else the text colour. */
class AccentColorDefault {
    fun colorInt(): Int = AppManager.primaryColor?.toColorInt() ?: TextColorDefault().colorInt()
}

/** A menu item's icon tint: the style's menu icon colour, or none. */
class MenuItemColor(private val featureId: String) {
    fun colorInt(): Int? = AppManager.style.menuIconColor?.toColorInt()
}

/** A station's primary colour, or none. */
class StationColor(private val stationId: String) {
    /**
     * Null when no station has that id or the station has no primary colour.
     */
    fun colorInt(): Int? = StartupFeedRepo.getStationWithId(stationId)?.primaryColor?.toColorInt()
}
