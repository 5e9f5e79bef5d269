package core

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.renvolia.templateapp.core.startup.StartupFeedRepo

/** The app's activity root: an AppCompat activity that the Hilt-style bases extend. */
abstract class CoreActivity : AppCompatActivity() {

    /**
     * After the process was restarted on this screen the app has not been started (no startup
     * config): the launcher screen is opened in a new task to start it, and this one finishes.
     * Returns true when it redirected, so the caller's onCreate stops.
     */
    fun redirectIfNeeded(): Boolean {
        if (StartupFeedRepo.startup != null) return false
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finish()
        return true
    }
}
