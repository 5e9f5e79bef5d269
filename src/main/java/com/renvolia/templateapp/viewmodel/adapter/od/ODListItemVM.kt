/*
 * Wraps one row of the on-demand list. bind stores the item and forwards it, with the playlist, to
 * an ODItemVM. It also forwards the advert to an MPUAdvertVM when the row has one. The more button
 * reports a MORE action to the view together with the item and this view model, and isDownloaded
 * asks the inner item view model.
 */
package com.renvolia.templateapp.viewmodel.adapter.od

import app.actions.ActionType

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM

import media.playback.BearerService

import app.content.ActivityViewModelLazy

import app.viewmodel.BaseViewModel

class ODListItemVM : BaseViewModel<ODListItemVM.Callbacks>() {

    interface Callbacks : BaseViewModel.BaseView<ODListItemVM> {
        fun onMoreAction(
            action: ActionType,
            odItem: ODItem,
            viewModel: ODListItemVM
        )
    }

    private var item: ODItem? = null

    lateinit var strings: Languages.Language.Strings

    val itemViewModel: ODItemVM by ActivityViewModelLazy(this, ODItemVM::class)

    val advertViewModel: MPUAdvertVM by ActivityViewModelLazy(this, MPUAdvertVM::class)

    fun bind(
        theme: Startup.LayoutType,
        odItem: ODItem,
        playList: List<ODItem>,
        inListAdvert: Startup.Advert?,
        itemIndex: Int
    ) {
        item = odItem
        // Theme, item and playlist pass straight through. ODItemVM reads its lateinit player and
        // downloadManager during this call, so both must already be set on it.
        itemViewModel.bind(
            theme = theme,
            odItem = odItem,
            playList = playList
        )
        // With no advert for this row, the advert view model is not touched, and itemIndex goes
        // unused.
        inListAdvert?.let {
            advertViewModel.bind(it, itemIndex)
        }
    }

    fun onMoreClicked() {
        // Sends nothing until bind has stored an item, or while no view is attached.
        item?.also { odItem ->
            getView()?.onMoreAction(
                action = ActionType.MORE,
                odItem = odItem,
                viewModel = this
            )
        }
    }

    fun isDownloaded(bearerService: BearerService?) =
        itemViewModel.isDownloaded(bearerService)
}
