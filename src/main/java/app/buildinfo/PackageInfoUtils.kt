/*
 * Reads the app's own PackageInfo from the PackageManager and derives its version code and name
 * from it, falling back to 0 and an empty string when the lookup fails; the object forwards to the
 * same extension functions.
 */
package app.buildinfo

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/*****************************************************************************************************************
 * Convenience access to the app's package info
 ****************************************************************************************************************/

fun Context.getPackageInfo(): PackageInfo? = try {

    packageManager.getPackageInfo(packageName, 0)

} catch (e: PackageManager.NameNotFoundException) {
    e.printStackTrace()
    null
}

fun Context.getVersionCode(): Long = getPackageInfo()?.run {
    // From API 28 (P) longVersionCode is read; before that only the int versionCode exists, so it
    // is widened to Long.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        longVersionCode
    } else {
        @Suppress("DEPRECATION")
        versionCode.toLong()
    }
} ?: 0L

fun Context.getVersionName(): String = getPackageInfo()?.versionName ?: ""

/** The same reads in object form, for callers that pass the Context. */
object PackageInfoUtils {
    fun getVersionName(context: Context): String = context.getVersionName()
    fun getVersionCode(context: Context): Long = context.getVersionCode()
}
