/*
 * Binds the expanded play bar only when the view model, strings and toolbar view model are all
 * non-null; otherwise the view is left unbound and unchanged.
 */
package app.actions

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.view.view.PlaybarExpanded
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM

fun PlaybarExpanded.bindPlayBar(
    vm: PhoneAndTabletPlayBarVM?,
    strings: Languages.Language.Strings?,
    toolbarVm: ToolbarViewVM?
) {
    if (vm != null && strings != null && toolbarVm != null) bind(vm, strings, toolbarVm)
}
