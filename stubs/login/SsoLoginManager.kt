package login

import android.app.Activity
import android.os.Bundle

/**
 * Stand-in for the group sign-on (SSO) provider. It cannot be reached here: the user stays signed
 * out and a sign-in request is only recorded.
 */
object SsoLoginManager {
    val instance: SsoLoginManager get() = this
    var loginRequests = 0
        private set

    fun isLoggedIn(): Boolean = false

    fun startLogin(activity: Activity, options: Bundle?) {
        loginRequests++
    }

    fun clear() {}
}
