/*
 * In-memory values override the stored preferences. isDebugging and isLoggedIn read the stored
 * flag only until a value has been set in this process, and save writes both current values
 * together.
 */
package debug

import android.content.Context
import android.content.pm.ApplicationInfo
import app.content.AppManager

/**
 * The debug tools' settings, kept in preferences: whether a debug session runs and whether its login is done.
 * Debugging is only offered in a debuggable build.
 */
object DebugSettings {
    private const val PREFS = "debug_settings"
    private var debugging: Boolean? = null
    private var loggedIn: Boolean? = null

    fun getAppContext(): Context? = AppManager.context

    val instance get() = this
    val context get() = getAppContext()

    /** Who gets the stream test's reports. */
    class ReportConfig(val recipients: List<String>)
    var reportConfig = ReportConfig(emptyList())

    private fun prefs() = getAppContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isDisabled(): Boolean =
        (getAppContext()?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE == 0

    fun isDebugging(): Boolean = debugging ?: (prefs()?.getBoolean("debugging", false) ?: false)

    fun isLoggedIn(): Boolean = loggedIn ?: (prefs()?.getBoolean("logged_in", false) ?: false)

    fun setLoggedIn(loggedIn: Boolean) {
        // The value is only kept in memory; it reaches the preferences at the next save.
        this.loggedIn = loggedIn
    }

    fun start() {
        // start is ignored in a non-debuggable build, while stop always runs and saves.
        if (isDisabled()) return
        debugging = true
        save()
    }

    fun stop() {
        debugging = false
        save()
    }

    fun save() {
        prefs()?.edit()?.putBoolean("debugging", isDebugging())?.putBoolean("logged_in", isLoggedIn())?.apply()
    }
}
