/*
 * Marks the user as logged in through LoginManager; nothing here ever clears the flag.
 */
package session

import login.LoginManager

/** The signed-in session: a completed sign-in marks the user logged in, which the locks and menus follow. */
object SessionManager {
    fun onLoginComplete() = LoginManager.setLoggedInFlag(true)
}
