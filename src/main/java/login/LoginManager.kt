/*
 * Keeps one logged-in flag both in preferences and in a LiveData that screens can observe.
 * isLoggedIn reads the LiveData, not the preferences. setLoggedInFlag is the only writer of both,
 * and clear and deleteAccount go through it.
 */
package login

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.content.AppManager
import app.login2.LoginActivity
import appcore.ScopeHolder

/**
 * The user's account state, kept in the app's preferences. Signing in is the account provider's
 * flow on the login screen (LoginActivity), reported to LoginPresenter; a completed sign-in marks the
 * user logged in (SessionManager).
 */
object LoginManager {
    private const val LOGGED_IN = "logged_in"
    val instance: LoginManager get() = this
    /**
     * Read once from preferences when the object is first used. If prefs are not available yet, it
     * starts as false.
     */
    private val loggedIn = MutableLiveData(isLoggedInDefault())

    fun isLoggedIn(): Boolean = loggedIn.value == true

    fun isLoggedInDefault(): Boolean = ScopeHolder.prefs()?.preferences()?.getBoolean(LOGGED_IN, false) ?: false

    fun loggedInLiveData(): MutableLiveData<Boolean> = loggedIn

    fun setLoggedInFlag(flag: Boolean) {
        ScopeHolder.prefs()?.preferences()?.edit()?.putBoolean(LOGGED_IN, flag)?.apply()
        // The LiveData value setter must run on the main thread.
        loggedIn.value = flag
    }

    /**
     * Opens the login screen in a task of its own (the start-up's screen removes its task); once
     * signed in, [onBoarding] carries the start-up on.
     */
    fun startLogin(onBoarding: Boolean) {
        // Without an app context, nothing opens.
        val context = AppManager.context ?: return
        // NEW_TASK is required when starting an activity from a non-activity context.
        context.startActivity(Intent(context, LoginActivity::class.java).putExtra("on_boarding", onBoarding).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun showLogin(onBoarding: Boolean) = startLogin(onBoarding)

    fun clear() = setLoggedInFlag(false)

    fun deleteAccount(result: (Pair<Boolean, String?>) -> Unit) {
        // Only the local flag is cleared, and the callback runs at once with success and no
        // message.
        clear()
        result(true to null)
    }
}
