/*
 * Returns true once the view's context is destroyed, so callers skip loading.
 */
package images

import android.content.Context
import app.util.ContextChecks

/**
 * Whether images may be loaded for a view: not once its activity is destroyed (Glide refuses it).
 */
object ImageLoadUtils {
    fun isImageLoadingDisabled(context: Context): Boolean = ContextChecks.isDestroyed(context)
}
