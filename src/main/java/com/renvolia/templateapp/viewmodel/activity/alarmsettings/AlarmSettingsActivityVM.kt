/*
 * This connects an alarm settings screen to an AlarmSettingsManager. attachView registers a
 * listener on the manager, has the manager load, and then binds the view model to its view. The
 * listener forwards the manager's confirm and back events to the view, if one is attached.
 */
package com.renvolia.templateapp.viewmodel.activity.alarmsettings

import app.content.ActivityViewModelLazy
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import alarm.AlarmSettingsManager

class AlarmSettingsActivityVM: BaseViewModel<AlarmSettingsActivityVM.View>() {

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings

    interface View: BaseView<AlarmSettingsActivityVM>{
        fun onConfirm()
        fun onBackPressed()
    }

    /**
     * The manager is resolved through ActivityViewModelLazy on first access of manager, which here
     * is inside attachListener.
     */
    private val managerDelegate: Lazy<AlarmSettingsManager> = ActivityViewModelLazy(this, AlarmSettingsManager::class)
    val manager: AlarmSettingsManager by managerDelegate

    /**
     * The listener is held in a field, so the object passed to addListener stays referenced by the
     * view model. onManagerChanged only runs the interface's default behaviour.
     */
    private var settingsListener: AlarmSettingsManager.AlarmSettingsListener = object: AlarmSettingsManager.AlarmSettingsListener {
        override fun onManagerChanged(manager: AlarmSettingsManager) {
            super.onManagerChanged(manager)
        }

        override fun onConfirm() {
            view?.onConfirm()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    /**
     * The listener is added before load, so any callback the load triggers already reaches this
     * view model.
     */
    private fun attachListener(){
        manager.addListener(settingsListener)
        manager.load()
    }

    /**
     * When view is null, the listener is still registered and the manager still loads, but nothing
     * is bound.
     */
    fun attachView() {
        attachListener()
        view?.bindViewModel(this)
    }

}
