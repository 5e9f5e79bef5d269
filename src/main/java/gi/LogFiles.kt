/*
 * Lists the files in the logs folder under the app's files as file URIs. It returns an empty list
 * when there is no app context or no such folder. instance is a single shared object.
 */
package gi

import android.net.Uri
import debug.DebugSettings
import java.io.File

/** The app's log files (the "logs" folder of its files), attached to debug reports. */
class LogFiles {
    fun files(): List<Uri> = DebugSettings.getAppContext()?.let { File(it.filesDir, "logs").listFiles()?.map { f -> Uri.fromFile(f) } }.orEmpty()

    companion object {
        val instance = LogFiles()
    }
}
