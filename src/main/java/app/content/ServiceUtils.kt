/*
 * Checks the package manager for a declared service component.
 */
package app.content

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/** Whether the manifest declares a service. */
object ServiceUtils {
    fun hasService(context: Context, service: Class<*>): Boolean = try {
        context.packageManager.getServiceInfo(ComponentName(context, service), 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
