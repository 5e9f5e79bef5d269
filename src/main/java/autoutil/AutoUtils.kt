/*
 * Context helpers that query the UI-mode and keyguard system services, and a process-wide registry
 * of media callbacks that holds each callback once until release empties it.
 */
package autoutil

import android.app.KeyguardManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/** True while the phone runs in car mode (Android Auto). */
fun Context.isAndroidAuto(): Boolean =
    (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_CAR

/**
 * Reports whether the keyguard currently covers the screen, read fresh from KeyguardManager on
 * every call.
 */
fun Context.isKeyguardLocked(): Boolean = (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

/** The media callbacks of the car's session and the context they run in. */
object MediaCallbacks {
    private val callbacks = mutableListOf<media.core.MediaCallback>()

    fun clearContext(context: java.lang.ref.WeakReference<Context>) = context.clear()

    fun release() = callbacks.clear()

    /**
     * Adding a callback already in the list does nothing, so the list never holds duplicates.
     */
    fun addCallback(callback: media.core.MediaCallback) { if (callback !in callbacks) callbacks.add(callback) }

    fun removeCallback(callback: media.core.MediaCallback) { callbacks.remove(callback) }
}
