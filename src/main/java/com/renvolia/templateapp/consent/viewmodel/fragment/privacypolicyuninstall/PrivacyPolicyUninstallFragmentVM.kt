/*
 * Holds what the declined-consent message binds to. Whether terms of service exist is read once,
 * when the view model is made, so a later change is not reflected here.
 */
package com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall

import androidx.lifecycle.MutableLiveData
import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import theme.ContentDescriptionSource

/** The "consent declined" message; it names the terms of service when the app has them. */
class PrivacyPolicyUninstallFragmentVM : BaseViewModel<Any>() {
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    val contentDescriptionSource = ContentDescriptionSource()
    val shouldDisplayTosConsentAgreement = MutableLiveData(AppManager.hasTermsUrl())
}
