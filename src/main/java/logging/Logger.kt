/*
 * Every level alias goes to one private write, which turns the tag into a log tag and the
 * remaining parts into a message, then prints through android.util.Log. Each level has several
 * names that behave the same: d and debug, i and info, e, error and logError. log writes at info
 * level.
 */
package logging

import android.util.Log

/**
 * The app's log. A call names its caller first (an object, logged under its class name, or a tag string),
 * then the message and the throwable, if any, in either order.
 */
object Logger {
    @JvmStatic fun d(tag: Any?, vararg parts: Any?) = write(Log.DEBUG, tag, parts)
    @JvmStatic fun debug(tag: Any?, vararg parts: Any?) = write(Log.DEBUG, tag, parts)
    @JvmStatic fun i(tag: Any?, vararg parts: Any?) = write(Log.INFO, tag, parts)
    @JvmStatic fun info(tag: Any?, vararg parts: Any?) = write(Log.INFO, tag, parts)
    @JvmStatic fun log(tag: Any?, vararg parts: Any?) = write(Log.INFO, tag, parts)
    @JvmStatic fun warn(tag: Any?, vararg parts: Any?) = write(Log.WARN, tag, parts)
    @JvmStatic fun e(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)
    @JvmStatic fun error(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)
    @JvmStatic fun logError(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)

    private fun write(level: Int, tag: Any?, parts: Array<out Any?>) {
        // A lone string is the message itself.
        if (parts.isEmpty() && tag is String) return write(level, null, arrayOf(tag))
        val name = when (tag) {
            null -> "App"
            is String -> tag
            else -> tag.javaClass.name.substringAfterLast('.')
        }
        // Only the first throwable gets its stack trace appended, and any further throwables are
        // dropped. Null parts are kept and joined as the text null.
        val error = parts.firstOrNull { it is Throwable } as Throwable?
        val message = parts.filter { it !is Throwable }.joinToString(" ")
        Log.println(level, name, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }
}
