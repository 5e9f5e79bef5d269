package login

import androidx.lifecycle.MutableLiveData
import app.login2.LoginPresenter
import appcore.ScopeHolder
import auth.SignInProvider

/**
 * The user's account state, kept in the app's preferences. Signing in is the account provider's
 * flow, reported to LoginPresenter; a completed sign-in marks the user logged in (SessionManager).
 */
object LoginManager {
    private const val LOGGED_IN = "logged_in"
    val instance: LoginManager get() = this
    private val loggedIn = MutableLiveData(isLoggedInDefault())
    var loginRequests = 0
        private set

    fun isLoggedIn(): Boolean = loggedIn.value == true

    fun isLoggedInDefault(): Boolean = ScopeHolder.prefs()?.preferences()?.getBoolean(LOGGED_IN, false) ?: false

    fun loggedInLiveData(): MutableLiveData<Boolean> = loggedIn

    fun setLoggedInFlag(flag: Boolean) {
        ScopeHolder.prefs()?.preferences()?.edit()?.putBoolean(LOGGED_IN, flag)?.apply()
        loggedIn.value = flag
    }

    private val presenter by lazy { LoginPresenter() }

    fun startLogin(onBoarding: Boolean) {
        loginRequests++
        SignInProvider.signIn(presenter.getCallbacks())
    }

    fun showLogin(onBoarding: Boolean) = startLogin(onBoarding)

    fun clear() = setLoggedInFlag(false)

    fun deleteAccount(result: (Pair<Boolean, String?>) -> Unit) {
        clear()
        result(true to null)
    }
}
