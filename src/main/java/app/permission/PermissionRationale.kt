package app.permission

/** The text shown before permissions are asked again, with its confirm and retry button labels. */
data class PermissionRationale(val text: String, val confirm: String, val retry: String)
