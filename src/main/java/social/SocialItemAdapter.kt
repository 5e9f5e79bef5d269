/*
 * Lists social posts in a RecyclerView, one data-bound row per post. Each bind gets a
 * SocialListItemVM from ViewModelHelper and makes this adapter its view, so the row's open and
 * share actions come back here. The view model then gets the strings and the post before being
 * handed to the holder. The adapter passes those actions on to its SocialListener, and release
 * drops the listener, the context and the lifecycle owner.
 */
package social

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.actions.ActionType
import app.binding.SocialItemRowBinding
import app.content.ViewModelHelper
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM
import recycler.BaseRecyclerView

/** The social feed: one row per post, each with its own view model; open and share go to the listener. */
class SocialItemAdapter(
    private var context: Context?,
    private val strings: Languages.Language.Strings,
    private var lifecycleOwner: LifecycleOwner?,
    items: List<SocialItem>,
    private var listener: SocialListener?
) : BaseRecyclerView.StoreAdapter<SocialItemAdapter.SocialViewHolder>(), SocialListItemVM.Callbacks {

    interface SocialListener {
        fun onSocialItemOpened(item: SocialItem)
        fun onSocialItemShared(item: SocialItem)
    }

    private var items: List<SocialItem> = items

    fun updateItems(items: List<SocialItem>) {
        this.items = items
        // notifyDataSetChanged redraws every row, since no diff between the old and new lists is
        // made.
        notifyDataSetChanged()
    }

    override fun release() {
        super.release()
        // After release, row actions reach no listener, and rows created later have no lifecycle
        // owner.
        listener = null
        context = null
        lifecycleOwner = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialViewHolder {
        val binding = DataBindingUtil.inflate<SocialItemRowBinding>(
            LayoutInflater.from(parent.context), R.layout.social_item_row, parent, false
        )
        // Lets the LiveData bound in the row update while the owner is alive.
        binding.lifecycleOwner = lifecycleOwner
        return SocialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SocialViewHolder, position: Int) {
        val vm = ViewModelHelper.obtainViewModel(this, SocialListItemVM::class)
        vm.setView(this)
        vm.socialItemVM.strings = strings
        vm.bind(items[position])
        holder.bindViewModel(vm)
    }

    override fun openItem(item: SocialItem) {
        listener?.onSocialItemOpened(item)
    }

    override fun performAction(action: ActionType, item: SocialItem) {
        // Actions other than SHARE are ignored.
        if (action == ActionType.SHARE) listener?.onSocialItemShared(item)
    }

    class SocialViewHolder(private val binding: SocialItemRowBinding) :
        BaseRecyclerView.BaseViewHolder<SocialListItemVM>(binding.root) {

        override fun bindViewModel(vm: SocialListItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }
    }
}
