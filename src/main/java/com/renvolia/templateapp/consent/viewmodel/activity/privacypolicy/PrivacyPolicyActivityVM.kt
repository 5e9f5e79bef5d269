/*
 * Holds the consent screen's state and decides what each button press leads to, reporting the
 * outcome through the Callbacks the activity registers. showCloseApp is the only state: it starts
 * false and the first decline sets it, so every later decline closes the app.
 */
package com.renvolia.templateapp.consent.viewmodel.activity.privacypolicy

import androidx.lifecycle.MutableLiveData
import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import theme.ContentDescriptionSource

/**
 * The privacy consent screen: accepting records the agreement; the first decline shows what
 * declining means and turns the decline button into "close app", the second closes the app.
 */
class PrivacyPolicyActivityVM : BaseViewModel<PrivacyPolicyActivityVM.Callbacks>() {

    interface Callbacks : BaseViewModel.BaseView<PrivacyPolicyActivityVM> {
        fun onConsentGiven()
        fun showDeclined()
        fun closeApp()
    }

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    val contentDescriptionSource = ContentDescriptionSource()
    val showCloseApp = MutableLiveData(false)

    fun onAcceptClicked() {
        // The agreement is recorded even when no view is attached; in that case only the callback
        // is skipped.
        AppManager.setAgreedPrivacyPolicy()
        view?.onConsentGiven()
    }

    fun onDeclineClicked() {
        if (showCloseApp.value == true) {
            view?.closeApp()
        } else {
            showCloseApp.value = true
            view?.showDeclined()
        }
    }
}
