/*
 * Shows the declined-consent message inside the consent screen's button area. Its layout is
 * inflated through data binding and bound to a view model that comes from the app's fragment
 * factory, which wraps the default factory.
 */
package com.renvolia.templateapp.consent.view.fragment.privacypolicyuninstall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.consent.databinding.PrivacyPolicyUninstallFragmentBinding
import com.renvolia.templateapp.R
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM
import viewmodel.ViewModelFactories

/** What declining consent means: the app cannot be used without it. */
class PrivacyPolicyUninstallFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<PrivacyPolicyUninstallFragmentBinding>(
            inflater, R.layout.fragment_privacy_policy_uninstall, container, false
        )
        // The view's lifecycle is used rather than the fragment's, so bindings to LiveData stop
        // when the view is destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(
            ViewModelProvider(this, ViewModelFactories.getFragmentFactory(this, defaultViewModelProviderFactory))
                [PrivacyPolicyUninstallFragmentVM::class.java]
        )
        return binding.root
    }
}
