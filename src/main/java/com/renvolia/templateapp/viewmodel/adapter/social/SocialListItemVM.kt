/*
 * Backs one row of a social feed list. bind stores the post, forwards it to a child SocialItemVM
 * for the image, time and text, and picks a network icon. The open and share clicks then hand the
 * stored post to the Callbacks view.
 */
package com.renvolia.templateapp.viewmodel.adapter.social

import app.actions.ActionType
import app.content.ActivityViewModelLazy
import app.viewmodel.BaseViewModel
import app.viewmodel.BaseViewModel.BaseView
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.R

class SocialListItemVM : BaseViewModel<SocialListItemVM.Callbacks>() {

    interface Callbacks : BaseView<SocialListItemVM> {
        fun performAction(action: ActionType, item: SocialItem)
        fun openItem(item: SocialItem)
    }

    private var item: SocialItem? = null
    var fromName: String? = null
        private set
    var caption: String? = null
        private set
    var typeIconRes: Int? = null
        private set

    /**
     * The child is created on first access of socialItemVM. Its lateinit style and strings must be
     * set before this class's bind runs, or the child's bind throws.
     */
    private val socialItemVMLazy = ActivityViewModelLazy(this, SocialItemVM::class)
    val socialItemVM : SocialItemVM
        get() = socialItemVMLazy.value

    fun bind(socialItem: SocialItem) {

        this.item = socialItem
        this.socialItemVM.bind(socialItem)
        this.fromName = socialItem.fromName
        this.caption = socialItem.caption

        // Types other than these three leave typeIconRes unchanged, so a rebound row can keep the
        // previous item's icon.
        when (socialItem.type) {
            SocialItem.SocialType.FACEBOOK -> typeIconRes = R.drawable.facebook
            SocialItem.SocialType.TWITTER -> typeIconRes = R.drawable.twitter
            SocialItem.SocialType.INSTAGRAM -> typeIconRes = R.drawable.instagram
            else -> { }
        }

    }

    /**
     * Before bind, or with no view attached, this and onShareClicked do nothing.
     */
    fun onOpenClicked() {
        item?.let { view?.openItem(it) }
    }

    fun onShareClicked() {
        item?.let {
            view?.performAction(ActionType.SHARE, it)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

}
