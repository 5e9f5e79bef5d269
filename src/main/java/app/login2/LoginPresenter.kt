/*
 * Holds login screen state as LiveData and reacts to login flow events through a callbacks object
 * that it hands out. State changes either toggle the prompt's visibility or finish the session
 * login. Any Disposable the flow reports is kept until onDestroy disposes it.
 */
package app.login2

import androidx.lifecycle.MutableLiveData
import disposables.Disposable
import app.viewmodel.BaseViewModel
import session.SessionManager
import auth.LoginCallbacks
import auth.LoginControls
import auth.LoginState

class LoginPresenter : BaseViewModel<LoginPresenter.LoginView>() {

    interface LoginView : BaseViewModel.BaseView<LoginPresenter>

    private val versionText = MutableLiveData<String>()
    private var disposable : Disposable? = null
    private var loginPromptVisible = MutableLiveData<Boolean>()

    fun showVersion(versionName : String, mBuildNumber : Long){
        // For example, version 2.1 with build 45 gives "v 2.1 : 45"; the view, if present, is then
        // asked to bind to this presenter.
        versionText.value = "v $versionName : $mBuildNumber"
        getView()?.bindViewModel(this)
    }

    override fun onDestroy(){
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    private var callbacks = object : LoginCallbacks {

        override fun onStateChanged(state : LoginState) {
            // The prompt shows only for LOGIN_PROMPT and hides during code exchange or token
            // refresh. States other than these and LOGIN_COMPLETE change nothing.
            when(state){
                // Assigning a LiveData value needs the main thread, so these callbacks have to
                // arrive there.
                LoginState.LOGIN_PROMPT -> loginPromptVisible.value = true
                LoginState.AUTH_CODE_EXCHANGE,
                LoginState.TOKEN_REFRESH -> loginPromptVisible.value = false
                LoginState.LOGIN_COMPLETE -> SessionManager.onLoginComplete()
                else -> {}
            }
        }

        override fun onControls(controls: LoginControls) {
            controls.show()
        }

        // Kept so that onDestroy() can dispose it.
        override fun onDisposable(disposable: Disposable) {
            this@LoginPresenter.disposable = disposable
        }

    }


    fun getCallbacks() : LoginCallbacks {
        return callbacks
    }

    fun getLoginPromptVisible(): MutableLiveData<Boolean> {
        return loginPromptVisible
    }

    fun getVersionText(): MutableLiveData<String> {
        return versionText
    }
}
