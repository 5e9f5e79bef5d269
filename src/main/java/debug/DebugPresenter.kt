/*
 * Bridges debug settings to a view: setDebugSettings publishes whether debugging is enabled and
 * binds the view, and the other calls forward to the settings or view, doing nothing while those
 * are null.
 */
package debug

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import debug.DebugSettings

class DebugPresenter : BaseViewModel<DebugPresenter.View>() {

    interface View : BaseViewModel.BaseView<DebugPresenter> {
        fun showDebugPanel()
    }

    private var debugSettings: DebugSettings? = null
    val enabled: MutableLiveData<Boolean> = MutableLiveData()

    fun setDebugSettings(debugSettings: DebugSettings) {
        this.debugSettings = debugSettings
        // enabled is the inverse of isDisabled(), e.g. false when the settings report disabled.
        enabled.value = !debugSettings.isDisabled()
        view?.bindViewModel(this)
    }

    fun openDebugPanel() {
        view?.showDebugPanel()
    }

    fun startDebugging() {
        debugSettings?.start()
    }

    fun stopDebugging() {
        debugSettings?.stop()
    }

}
