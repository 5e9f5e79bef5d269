/*
 * Sets the status bar colour and the icon tone of one activity's window.
 */
package statusbar

import android.app.Activity
import android.os.Build
import androidx.core.view.WindowInsetsControllerCompat

/** Colours the status bar with the style's background, with dark icons on a light style. */
object StatusBarHelper {
    fun setup(activity: Activity, color: Int, light: Boolean) {
        val window = activity.window
        // window.statusBarColor exists only from API 21, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
