/*
 * Holds one permission request's lifecycle manager, permission names, optional rationale and
 * optional callback.
 */
package app.permission

import app.lifecycle.LifecycleManager

internal data class AIMPermissionRequest(
    val appLifecycleManager: LifecycleManager,
    val permissions: List<String>,
    val permissionsRational: PermissionRationale?,
    val callback: PermissionListener?
)
