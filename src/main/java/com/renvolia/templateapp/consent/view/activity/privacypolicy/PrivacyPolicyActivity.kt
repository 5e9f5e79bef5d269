/*
 * Hosts the privacy consent screen and carries out the three outcomes its view model reports. On
 * creation it binds the layout to the view model and registers itself as the view model's view.
 * Accepting hands control back to the start-up navigation. The first decline swaps the button area
 * for the declined message, and a later decline ends the app.
 */
package com.renvolia.templateapp.consent.view.activity.privacypolicy

import android.os.Bundle
import app.consent.databinding.ActivityPrivacyPolicyBinding
import base.AIMActivity
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.consent.view.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragment
import com.renvolia.templateapp.consent.viewmodel.activity.privacypolicy.PrivacyPolicyActivityVM
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import startup.StartupNavigator

/** The privacy consent step of the start-up: accepting resumes it, declining twice closes the app. */
class PrivacyPolicyActivity : AIMActivity(), PrivacyPolicyActivityVM.Callbacks {

    val binding: ActivityPrivacyPolicyBinding by ActivityViewBindingProperty(R.layout.activity_privacy_policy)
    private val viewModel: PrivacyPolicyActivityVM by ActivityAIMViewModelLazy(
        this, PrivacyPolicyActivityVM::class, null
    ) { defaultViewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        viewModel.setView(this)
        binding.setViewModel(viewModel)
    }

    /**
     * Navigation starts first and this screen finishes after it, so going back does not return to
     * the consent screen.
     */
    override fun onConsentGiven() {
        StartupNavigator.navigateOnStartup(this)
        finish()
    }

    override fun showDeclined() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.buttonContainer, PrivacyPolicyUninstallFragment())
            .commit()
    }

    override fun closeApp() = finishAffinity()
}
