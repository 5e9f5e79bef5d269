/*
 * Shows a list of Startup.Station.App entries as grid cells. Each cell is inflated with data
 * binding and bound to the adapter's lifecycle owner. Each bound position gets an OtherAppVM that
 * reports clicks back to this adapter, and the adapter passes them on to the AppClickListener.
 * release clears the context, lifecycle owner and listener, so clicks arriving after it are
 * dropped.
 */
package ui.otherapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.binding.OtherAppsGridCellBinding
import app.content.ViewModelHelper
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM
import recycler.BaseRecyclerView
import com.renvolia.templateapp.R
import app.util.ContextChecks

class OtherAppsAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val apps: List<Startup.Station.App>,
    private var listener: AppClickListener?,
) : BaseRecyclerView.StoreAdapter<OtherAppsAdapter.BaseViewHolder>(),
    OtherAppVM.Listener {

    interface AppClickListener {
        fun onAppClicked(app: Startup.Station.App)
    }

    override fun release() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    override fun getItemCount(): Int = apps.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val app = apps[position]
        // The view model comes from ViewModelHelper with this adapter as owner, and setView makes
        // the adapter receive its onAppClicked calls.
        val vm = ViewModelHelper.obtainViewModel(this, OtherAppVM::class)
        vm.setView(this)
        vm.setApp(app)
        holder.bindViewModel(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<OtherAppsGridCellBinding>(
            LayoutInflater.from(parent.context),
            R.layout.other_apps_grid_cell,
            parent,
            false
        )
        // If release has already run, lifecycleOwner is null here and the binding gets no owner.
        binding.setLifecycleOwner(lifecycleOwner)
        return AppViewHolder(binding)
    }

    override fun onAppClicked(app: Startup.Station.App) {
        listener?.onAppClicked(app)
    }

    abstract class BaseViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<OtherAppVM>(view)

    class AppViewHolder(
        private val binding: OtherAppsGridCellBinding
    ) : BaseViewHolder(binding.root) {

        override fun recycle() {
            super.recycle()
            // Glide.with refuses a destroyed activity, so the image request is cleared only while
            // the cell's context is still alive.
            binding.root.context.also { context ->
                if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
            }
        }

        override fun bindViewModel(vm: OtherAppVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }
    }

}
