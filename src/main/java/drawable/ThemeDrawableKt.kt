/*
 * Resolves a theme attribute, following references, to a resource id and loads that drawable
 * styled by the current theme.
 */
package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue

fun Context.resolveThemeDrawable(attr: Int): Drawable {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)

    return resources.getDrawable(typedValue.resourceId, theme)
}
