/*
 * Walks a context's wrapper chain down to its activity, and reports true when the context is null
 * or the activity is destroyed or finishing.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Whether a view's context can still load images: its activity is gone or going. */
object ContextChecks {

    @JvmStatic
    fun isDestroyed(context: Context?): Boolean {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        // A context that is not an activity counts as usable.
        return c == null || (c is Activity && (c.isDestroyed || c.isFinishing))
    }
}
