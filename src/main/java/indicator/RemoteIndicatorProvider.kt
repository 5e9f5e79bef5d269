/*
 * Picks the cast button drawable by the app's style: the dark icon for the LIGHT style and the
 * light icon for any other; the result is null if the drawable is not found.
 */
package indicator

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.content.AppManager
import com.renvolia.templateapp.core.styles.Styles

/** The cast button's icon: the media router's dark icon on a light style, its light icon otherwise. */
object RemoteIndicatorProvider {
    fun drawable(context: Context): Drawable? = ContextCompat.getDrawable(
        context,
        if (AppManager.style.type == Styles.StyleType.LIGHT) androidx.mediarouter.R.drawable.mr_button_dark
        else androidx.mediarouter.R.drawable.mr_button_light
    )
}
