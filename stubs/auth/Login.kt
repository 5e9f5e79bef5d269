/*
 * Stand-in for the single-sign-on SDK's login flow types (its states, the callbacks it reports
 * to and the controls it hands over). No sign-in provider can be reached here, so nothing drives
 * a login: the app's presenter simply never hears of one.
 */
package auth

import disposables.Disposable

/** Where a sign-in stands. */
enum class LoginState { LOGIN_PROMPT, AUTH_CODE_EXCHANGE, TOKEN_REFRESH, LOGIN_COMPLETE, LOGGED_OUT }

/** The SDK's handle on its login controls. */
interface LoginControls {
    fun show()
}

/** What the SDK tells the app about a sign-in. */
interface LoginCallbacks {
    fun onStateChanged(state: LoginState)
    fun onControls(controls: LoginControls)
    fun onDisposable(disposable: Disposable)
}
