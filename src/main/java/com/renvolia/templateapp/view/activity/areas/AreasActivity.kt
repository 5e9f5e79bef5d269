/*
 * Shows an areas screen whose only content is an AreasFragment held in a one-stack navigator. The
 * view model, the layout binding and the navigator are all lazy delegates, so none of them exists
 * until it is first read. In onCreate, once the base redirect check passes, the activity registers
 * itself as the view model's View and asks it to load the area config. The fragment and that call
 * both get the same on_boarding flag from the launch intent.
 */
package com.renvolia.templateapp.view.activity.areas

import android.os.Bundle
import areas.AreasFragment
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.binding.ActivityAreasBinding
import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM
import com.renvolia.templateapp.R

class AreasActivity : HiltAreasActivity(),
    AreasActivityVM.View {

    private val viewModelLazy: Lazy<AreasActivityVM> =
        ActivityAIMViewModelLazy(this, AreasActivityVM::class, null) { defaultViewModelProviderFactory }
    private val viewModel: AreasActivityVM by viewModelLazy

    private val bindingProperty: ActivityViewBindingProperty<ActivityAreasBinding> =
        ActivityViewBindingProperty(R.layout.activity_areas)
    private val binding: ActivityAreasBinding by bindingProperty

    private val fragmentHolderLazy: Lazy<MultiStackNavigator> =
        createMultiStackNavigator(1, R.id.Locator_liveFrame) { index ->
            AreasFragment.newInstance(intent.extras?.getBoolean("on_boarding") ?: false)
        }

    override val fragments: MultiStackNavigator
        get() = fragmentHolderLazy.value

    override fun bindViewModel(vm: AreasActivityVM) {
        binding.apply {
            // Inside apply this assigns the binding's own viewModel variable, not the activity's
            // read-only property of the same name.
            viewModel = vm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base activity reports that the remaining setup must be skipped
        if (redirectIfNeeded()) return

        viewModel.setView(this)

        viewModel.loadAreaConfig(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    companion object
}
