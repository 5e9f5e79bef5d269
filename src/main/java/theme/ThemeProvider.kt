/*
 * Maps a style to AppCompat's app-wide night mode.
 */
package theme

import androidx.appcompat.app.AppCompatDelegate
import com.renvolia.templateapp.core.styles.Styles

/** Gives the app the day or night theme of its style: a LIGHT style is day, any other night. */
object ThemeProvider {
    /**
     * setDefaultNightMode applies to every activity and may recreate those already started.
     */
    fun apply(style: Styles.Style) = AppCompatDelegate.setDefaultNightMode(
        if (style.type == Styles.StyleType.LIGHT) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
    )
}
