/*
 * onCreate records whether a saved state exists before calling super, so isRecreated already
 * answers during the base class's restore. redirectIfNeeded checks for the startup config and
 * sends the user back through the launcher when it is missing.
 */
package core

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvolia.templateapp.core.startup.StartupFeedRepo

/** The app's activity root: an AppCompat activity that the Hilt-style bases extend. */
abstract class CoreActivity : AppCompatActivity() {
    private var recreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        recreated = savedInstanceState != null
        super.onCreate(savedInstanceState)
    }

    /** Whether this screen is being recreated from its saved state: its pages are restored, not opened again. */
    fun isRecreated() = recreated

    /** The screen's content asked to close it (its player's close button). */
    open fun onClose() = finish()

    /**
     * After the process was restarted on this screen the app has not been started (no startup
     * config): the launcher screen is opened in a new task to start it, and this one finishes.
     * Returns true when it redirected, so the caller's onCreate stops.
     */
    fun redirectIfNeeded(): Boolean {
        if (StartupFeedRepo.startup != null) return false
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            // NEW_TASK together with CLEAR_TASK replaces the whole task, so no screen of the
            // restarted process stays behind the launcher.
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        // The activity finishes even when the package has no launch intent, so it never continues
        // without a startup config.
        finish()
        return true
    }
}
