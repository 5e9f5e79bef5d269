/*
 * Extension functions let any value, even null, log through Logger with itself as the tag.
 * logError and logException both log at error level, and log writes at info level.
 */
package logging

/** Logging from any object: the receiver is the tag. */
fun Any?.log(message: String) = Logger.log(this, message)

fun Any?.logDebug(message: String) = Logger.debug(this, message)

fun Any?.logInfo(message: String) = Logger.info(this, message)

fun Any?.logWarning(message: String) = Logger.warn(this, message)

fun Any?.logWarning(error: Throwable, message: String) = Logger.warn(this, error, message)

fun Any?.logError(error: Throwable, message: String) = Logger.error(this, error, message)

fun Any?.logException(error: Throwable, message: String) = Logger.error(this, error, message)
