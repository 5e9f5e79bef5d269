package app.actions

import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM

fun bindHeroOptionsViewModel(horizontal: HomeHeroOptionsHorizontal, vm: HomeHeroOptionsVM?) {
        horizontal.viewModel = vm
        // One view model serves as both bound model and callback, and null clears both.
        horizontal.callback = vm
}

fun setHeroOptions(horizontal: HomeHeroOptionsHorizontal, options: OptionButtonSet?) {
        // A null set keeps the options already shown.
        options?.let { horizontal.options = it }
}
