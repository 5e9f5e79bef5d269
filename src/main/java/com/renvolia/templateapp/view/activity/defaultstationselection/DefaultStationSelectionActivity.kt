/*
 * Shows a default station selection screen built from one DefaultStationSelectionFragment in a
 * one-stack navigator, and serves as that fragment's DefaultStationSelectionHost. Its view model,
 * binding and navigator are lazy delegates, created only when first read. After the base redirect
 * check, onCreate makes this activity the view model's View and asks it to load the default
 * station, passing the intent's on_boarding flag, which the fragment also receives. Host callbacks
 * go either to the view model, for a changed default, or to StartupNavigator, for navigation.
 */
package com.renvolia.templateapp.view.activity.defaultstationselection

import android.os.Bundle
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.binding.ActivityDefaultStationSelectionBinding
import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM
import com.renvolia.templateapp.R
import stationselection.DefaultStationSelectionFragment
import stationselection.DefaultStationSelectionHost
import startup.StartupNavigator

class DefaultStationSelectionActivity : HiltDefaultStationSelectionActivity(),
    DefaultStationSelectionActivityVM.View,
    DefaultStationSelectionHost {

    private val viewModelLazy: Lazy<DefaultStationSelectionActivityVM> =
        ActivityAIMViewModelLazy(this, DefaultStationSelectionActivityVM::class, null) { defaultViewModelProviderFactory }
    private val viewModel: DefaultStationSelectionActivityVM by viewModelLazy

    private val bindingProperty: ActivityViewBindingProperty<ActivityDefaultStationSelectionBinding> =
        ActivityViewBindingProperty(R.layout.activity_default_station_selection)
    private val binding: ActivityDefaultStationSelectionBinding by bindingProperty

    private val fragmentHolderLazy: Lazy<MultiStackNavigator> =
        createMultiStackNavigator(1, R.id.Locator_liveFrame) { index ->
            DefaultStationSelectionFragment.newInstance(intent.extras?.getBoolean("on_boarding") ?: false)
        }

    override val fragments: MultiStackNavigator
        get() = fragmentHolderLazy.value

    override fun bindViewModel(vm: DefaultStationSelectionActivityVM) {
        binding.apply {
            viewModel = vm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base activity reports that the remaining setup must be skipped
        if (redirectIfNeeded()) return

        // setView comes before the load call, so the view model already holds this activity when
        // loading begins.
        viewModel.setView(this)
        viewModel.loadDefaultStation(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    override fun onDefaultStationChanged(isDefaultSet: Boolean) {
        // Forwards the flag unchanged, and the activity keeps no state of its own about whether a
        // default is set.
        viewModel.onDefaultStationChanged(isDefaultSet)
    }

    override fun onNavigate() {
        StartupNavigator.navigateOnStartup(this)
    }

    companion object
}
