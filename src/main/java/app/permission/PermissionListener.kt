/*
 * Gets one boolean for the whole request, not one per permission.
 */
package app.permission

/** Told whether the permissions asked for were granted. */
interface PermissionListener {
    fun onResult(granted: Boolean)
}
