/*
 * Asks Android for a request's missing permissions through a one-off result launcher and reports a
 * single answer to the request's callback. After a refusal, when a rationale exists, it may offer
 * a dialog to ask again.
 */
package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.AIMPermissionRequest

/**
 * Asks for a request's permissions and gives its callback the answer: true when all are granted.
 */
object PermissionManager {
    /**
     * Each request gets a new key, so overlapping requests register separate launchers.
     */
    private var requestCount = 0

    /**
     * Granted permissions are not asked again. After a refusal Android lets the app explain, the
     * request's rationale offers to ask again (retry) or to accept the refusal (confirm).
     */
    internal fun request(activity: Activity, request: AIMPermissionRequest) {
        val missing = request.permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        val registry = (activity as? ComponentActivity)?.activityResultRegistry
        // With nothing missing the answer is true at once. With no result registry it is false.
        if (missing.isEmpty() || registry == null) {
            request.callback?.onResult(missing.isEmpty())
            return
        }
        // lateinit lets the result callback reach its own launcher so it can unregister it.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = registry.register(
            "permissions.${requestCount++}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            val rationale = request.permissionsRational
            when {
                // Only the permissions that were missing must now be granted; ones already granted
                // are not checked again.
                missing.all { result[it] == true } -> request.callback?.onResult(true)
                // The dialog needs a rationale, an activity that is not finishing, and Android's
                // consent to explain at least one permission. Retry calls request again, so
                // permissions granted by then drop out and a new launcher is registered.
                rationale != null && !activity.isFinishing &&
                    missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                    AlertDialog.Builder(activity)
                        .setMessage(rationale.text)
                        .setPositiveButton(rationale.retry) { _, _ -> request(activity, request) }
                        .setNegativeButton(rationale.confirm) { _, _ -> request.callback?.onResult(false) }
                        .setCancelable(false)
                        .show()
                else -> request.callback?.onResult(false)
            }
        }
        // Only the missing permissions are asked for.
        launcher.launch(missing.toTypedArray())
    }
}
