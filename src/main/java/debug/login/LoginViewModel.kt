/*
 * Checks the debug login against AppConfig's account. loadData clears both fields and hands the
 * model to the view to bind, and login compares the fields with the configured username and
 * password.
 */
package debug.login

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import appconfig.AppConfig

/** The debug login: the app's configured account unlocks the debug tools; anything else shows an error. */
class LoginViewModel : BaseViewModel<LoginViewModel.LoginView>() {
    interface LoginView : BaseView<LoginViewModel> {
        fun showError()
        fun onBackRequested()
    }

    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    fun loadData() {
        username.value = ""
        password.value = ""
        view?.bindViewModel(this)
    }

    fun login() {
        val config = AppConfig.getInstance()
        // Both must match exactly, case included. A match asks the view to go back, and anything
        // else asks it to show its error. With no view, nothing happens.
        if (username.value == config.username && password.value == config.password) view?.onBackRequested() else view?.showError()
    }
}
