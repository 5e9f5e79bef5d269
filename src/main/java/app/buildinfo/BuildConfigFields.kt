package app.buildinfo

import android.content.Context
import com.renvolia.framework.debug.BuildConfig

/**
 * Null when the Context is null, the field is missing, or its value has another type.
 */
fun Context?.getBooleanField(fieldName: String): Boolean? = getField(fieldName) as? Boolean

fun Context?.getIntegerField(fieldName: String): Int? = getField(fieldName) as? Int

fun Context?.getStringField(fieldName: String): String? = getField(fieldName) as? String

/*********************************************************************************************************************
 * Gets a field value by [fieldName] from the [BuildConfig] Class in the [Context]'s app or core modules.
 ********************************************************************************************************************/
internal fun Context?.getField(fieldName: String): Any? {
    if (this == null) return null

    return try {
        // get(null) reads without an instance, so only public static fields can be read.
        val c = Class.forName(getNormalisedPackage(this) + ".BuildConfig")
        c.getField(fieldName).get(null)
    } catch (n: ReflectiveOperationException) {
        // If the [fieldName] was not found in the [BuildConfig] for the [Context]'s app module
        // try the core of the app.
        getFieldFromBuildConfig(fieldName)
    }
}

/**
 * Reads from the core module's BuildConfig; a missing field prints a stack trace and gives null.
 */
fun getFieldFromBuildConfig(fieldName: String): Any? {
    try {
        return BuildConfig::class.java.getField(fieldName).get(null)
    } catch (n: ReflectiveOperationException) {
        n.printStackTrace()
    }

    return null
}

// The normalised package is the package name without a ".dev" suffix or, when there is none, without a
// ".beta" suffix. It is used as the package of the [BuildConfig] Class in the relevant module of the app.
internal fun getNormalisedPackage(context: Context): String = context.packageName.let {
    // E.g. "a.b.dev" gives "a.b", "a.b.beta" gives "a.b", and "a.b.beta.dev" gives "a.b.beta".
    val withoutDev = it.removeSuffix(".dev")
    if (withoutDev == context.packageName) withoutDev.removeSuffix(".beta") else withoutDev
}
