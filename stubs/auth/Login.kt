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
 * The provider's sign-in flow: it prompts and hands over its controls, which, shown, complete the sign-in
 * when [answer] is true (a test sets it, or the system property signin.answer=true) or end signed out.
 */
object SignInProvider {
    var answer = java.lang.Boolean.getBoolean("signin.answer")

    fun signIn(callbacks: LoginCallbacks) {
        callbacks.onStateChanged(LoginState.LOGIN_PROMPT)
        callbacks.onControls(object : LoginControls {
            // This stub answers inside show() at once, whereas a real sign-in provider reports the
            // outcome only after the user acts on its prompt.
            override fun show() {
                if (answer) {
                    callbacks.onStateChanged(LoginState.AUTH_CODE_EXCHANGE)
                    callbacks.onStateChanged(LoginState.LOGIN_COMPLETE)
                } else {
                    callbacks.onStateChanged(LoginState.LOGGED_OUT)
                }
            }
        })
    }
}
