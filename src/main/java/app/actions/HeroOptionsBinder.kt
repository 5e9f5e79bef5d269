/*
 * Gives a hero-options view model to the horizontal view as both view model and callback, and
 * forwards only non-null option sets.
 */
package app.actions

import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM

fun bindHeroOptionsViewModel(horizontal: HomeHeroOptionsHorizontal, vm: HomeHeroOptionsVM?) {
        horizontal.setViewModel(vm)
        horizontal.setCallback(vm)
}

fun setHeroOptions(horizontal: HomeHeroOptionsHorizontal, options: OptionButtonSet?) {
        options?.let { horizontal.setOptions(it) }
}
