package app.util

import android.os.Looper

/**
 * Determines if the current thread is main. Uses the mainLooper thread
 * to validate.
 */
val Thread.isMainThread
    get() = Looper.getMainLooper().thread == this
