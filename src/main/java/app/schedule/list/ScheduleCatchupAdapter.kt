/*
 * Shows a list of episodes as data-binding rows, with one ScheduleCatchupListItemVM per bound row.
 * onCreateViewHolder inflates the row and ties it to the lifecycle owner. onBindViewHolder obtains
 * a view model, sets this adapter as its view, and gives it the episode, the whole list and the
 * station feature before handing it to the holder. release drops the context, lifecycle owner and
 * listener, and recycling a row clears its image load.
 */
package app.schedule.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.binding.ScheduleCatchupItemRowBinding
import app.content.ViewModelHelper
import recycler.BaseRecyclerView
import com.renvolia.templateapp.R
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleCatchupListItemVM

class ScheduleCatchupAdapter(private var context: Context?,
                             private var lifecycleOwner: LifecycleOwner?,
                             private var items: List<Episode>,
                             private var listener: ScheduleCatchupListener?,
                             private val feature: Startup.Station.Feature)
    : BaseRecyclerView.StoreAdapter<ScheduleCatchupAdapter.ScheduleCatchupViewHolder>(),
    BaseViewModel.BaseView<ScheduleCatchupListItemVM> {

    interface ScheduleCatchupListener

    //region BaseRecyclerView.StoreAdapter
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleCatchupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The generic inflate result is cast to ScheduleCatchupItemRowBinding, so the layout must
        // generate that binding or the cast throws.
        return (DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.schedule_catchup_item_row, parent, false
        ) as ScheduleCatchupItemRowBinding).also {
            // With a lifecycle owner the binding can observe LiveData on the view model. After
            // release the owner is null.
            it.setLifecycleOwner(this.lifecycleOwner)
        }.run { ScheduleCatchupItemViewHolder(this) }
    }

    override fun onBindViewHolder(holder: ScheduleCatchupViewHolder, position: Int) {
        val tile = items[position]
        val vm = ViewModelHelper.obtainViewModel(
            this,
            ScheduleCatchupListItemVM::class
        ).apply {
            this.setView(this@ScheduleCatchupAdapter)
            // The view model receives the whole episode list, not just the episode at this
            // position.
            this.setup(tile, this@ScheduleCatchupAdapter.items, feature)
        }
        holder.bindViewModel(vm)
    }

    override fun release() {
        this.listener = null
        this.context = null
        this.lifecycleOwner = null
    }
    //endregion

    //region ViewHolders
    abstract class ScheduleCatchupViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<ScheduleCatchupListItemVM>(view)

    class ScheduleCatchupItemViewHolder(private val binding: ScheduleCatchupItemRowBinding) :
        ScheduleCatchupViewHolder(binding.root) {
        override fun recycle() {
            super.recycle()

            binding.root.context.run {
                // Glide.with rejects a destroyed activity, so the image clear is skipped when the
                // row's context is already destroyed.
                if (!app.util.ContextChecks.isDestroyed(this))
                    com.bumptech.glide.Glide.with(this).clear(binding.episodeImage)
            }
        }

        override fun bindViewModel(vm: ScheduleCatchupListItemVM) {
            super.bindViewModel(vm)
            binding.setVm(vm)
        }
    }
    //endregion

}
