/*
 * onCreate links the presenter to this view and gives it the version. It then watches
 * LoginManager's logged-in flag and only after that starts the provider's sign-in with the
 * presenter's callbacks. The prompt and version views follow the presenter's live data through
 * bindViewModel.
 */
package app.login2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.buildinfo.PackageInfoUtils
import auth.SignInProvider
import com.renvolia.templateapp.R
import core.CoreActivity
import login.LoginManager
import startup.StartupNavigator

/**
 * The login screen: the sign-in provider's flow runs through [LoginPresenter]'s callbacks, which show
 * the prompt and the version. Once signed in, the start-up carries on ("on_boarding") or the screen
 * closes back to where the user was; a refused sign-in leaves it up.
 */
class LoginActivity : CoreActivity(), LoginPresenter.LoginView {

    /**
     * Lazy, so the view model is fetched only once the activity exists; ViewModelProvider hands
     * back the same instance after the activity is recreated.
     */
    private val presenter by lazy { ViewModelProvider(this).get(LoginPresenter::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        presenter.view = this
        presenter.showVersion(PackageInfoUtils.getVersionName(this), PackageInfoUtils.getVersionCode(this))
        // Only a true value acts; false and null leave the screen up.
        LoginManager.loggedInLiveData().observe(this) { if (it == true) onSignedIn() }
        SignInProvider.signIn(presenter.getCallbacks())
    }

    override fun bindViewModel(vm: LoginPresenter) {
        vm.getVersionText().observe(this) { findViewById<TextView>(R.id.loginVersion)?.text = it }
        // A null value hides the prompt.
        vm.getLoginPromptVisible().observe(this) { findViewById<View>(R.id.loginPrompt)?.isVisible = it == true }
    }

    private fun onSignedIn() {
        // A missing extra counts as false.
        if (intent.getBooleanExtra("on_boarding", false)) StartupNavigator.navigateOnStartup(this)
        // Runs in both branches, so the login screen always closes after sign-in.
        finish()
    }
}
