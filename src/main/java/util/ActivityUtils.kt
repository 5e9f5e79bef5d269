/*
 * Steps through base contexts until it meets an activity or a context that is not a wrapper.
 */
package util

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity a view lives in, through any context wrappers. */
object ActivityUtils {
    @JvmStatic
    fun getActivity(view: View): Activity? {
        var context = view.context
        // An application context ends the walk with null, because it is not an Activity.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
