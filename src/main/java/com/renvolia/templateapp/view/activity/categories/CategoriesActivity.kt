/*
 * Shows a categories screen with a single CategoriesFragment held in a one-stack navigator, and
 * acts as that fragment's CategoriesHost. The view model, binding and navigator are lazy
 * delegates, built on first access. Unless the base activity redirects, onCreate hands this
 * activity to the view model as its View and then asks it to load the push notification setting
 * with the intent's on_boarding flag. onNavigate passes control to StartupNavigator.
 */
package com.renvolia.templateapp.view.activity.categories

import android.os.Bundle
import categories.CategoriesFragment
import categories.CategoriesHost
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.binding.ActivityCategoriesBinding
import com.renvolia.templateapp.viewmodel.activity.categories.CategoriesActivityVM
import startup.StartupNavigator
import com.renvolia.templateapp.R

class CategoriesActivity : HiltCategoriesActivity(),
    CategoriesActivityVM.View,
    CategoriesHost {

    private val viewModelLazy: Lazy<CategoriesActivityVM> =
        ActivityAIMViewModelLazy(this, CategoriesActivityVM::class, null) { defaultViewModelProviderFactory }
    private val viewModel: CategoriesActivityVM by viewModelLazy

    private val bindingProperty: ActivityViewBindingProperty<ActivityCategoriesBinding> =
        ActivityViewBindingProperty(R.layout.activity_categories)
    private val binding: ActivityCategoriesBinding by bindingProperty

    private val fragmentHolderLazy: Lazy<MultiStackNavigator> =
        createMultiStackNavigator(1, R.id.Locator_liveFrame) { index ->
            CategoriesFragment.newInstance(intent.extras?.getBoolean("on_boarding") ?: false)
        }

    override val fragments: MultiStackNavigator
        get() = fragmentHolderLazy.value

    override fun bindViewModel(vm: CategoriesActivityVM) {
        binding.apply {
            viewModel = vm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base activity reports that the remaining setup must be skipped
        if (redirectIfNeeded()) return

        viewModel.setView(this)

        viewModel.loadPushNotification(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    override fun onNavigate() {
        StartupNavigator.navigateOnStartup(this)
    }

    companion object
}
