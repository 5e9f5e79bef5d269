/*
 * Stand-in for the single-sign-on SDK's login flow types (its states, the callbacks it reports
 * to and the controls it hands over). No sign-in provider can be reached here: SignInProvider
 * answers per its setting.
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

/**
 * The provider's sign-in flow: it prompts, then completes when [answer] is true (a test sets it)
 * or ends signed out.
 */
object SignInProvider {
    var answer = false

    fun signIn(callbacks: LoginCallbacks) {
        callbacks.onStateChanged(LoginState.LOGIN_PROMPT)
        if (answer) {
            callbacks.onStateChanged(LoginState.AUTH_CODE_EXCHANGE)
            callbacks.onStateChanged(LoginState.LOGIN_COMPLETE)
        } else {
            callbacks.onStateChanged(LoginState.LOGGED_OUT)
        }
    }
}
