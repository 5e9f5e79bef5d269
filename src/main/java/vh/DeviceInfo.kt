/*
 * Reads the device model from the platform build info on every access.
 */
package vh

import android.os.Build

/** The device the app runs on, as the advert players report it. */
object DeviceInfo {
    val model: String get() = Build.MODEL
}
