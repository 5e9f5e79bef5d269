/*
 * Builds a new Session on each call from the scope's preferences. It returns null when ScopeHolder
 * has no preferences, and the session's application is null when no Application context is
 * available.
 */
package session

import android.app.Application
import android.content.SharedPreferences
import app.content.AppManager
import appcore.ScopeHolder

/** The app's signed-in session: the application it runs in and the preferences it keeps its state in. */
object AuthManager {
    class Session(val application: Application?, val preferences: SharedPreferences)

    fun session(): Session? =
        ScopeHolder.prefs()?.let { Session(AppManager.context?.applicationContext as? Application, it.preferences()) }
}
