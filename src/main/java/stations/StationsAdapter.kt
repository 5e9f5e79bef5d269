/*
 * Binds each station to a StationListItemVM inside a data-bound grid cell. The view model reports
 * a tap back to this adapter, which forwards it to the listener. Release drops the listener,
 * context and lifecycle owner, so cells created afterwards bind without a lifecycle owner and taps
 * go nowhere. A recycled cell cancels its pending image load.
 */
package stations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.binding.StationItemGridCellBinding
import app.content.ViewModelHelper
import app.util.ContextChecks
import com.bumptech.glide.Glide
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.stations.StationListItemVM
import recycler.BaseRecyclerView

/** The stations grid: one tile per station; a tap goes to the listener. */
class StationsAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val stations: List<Startup.Station>,
    private var listener: StationListener?
) : BaseRecyclerView.StoreAdapter<StationsAdapter.StationViewHolder>(), StationListItemVM.Callbacks {

    interface StationListener {
        fun onStationClick(station: Startup.Station)
    }

    override fun release() {
        super.release()
        listener = null
        context = null
        lifecycleOwner = null
    }

    override fun getItemCount(): Int = stations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        val binding = DataBindingUtil.inflate<StationItemGridCellBinding>(
            LayoutInflater.from(parent.context), R.layout.station_item_grid_cell, parent, false
        )
        // Lets LiveData in the cell's bindings update the cell while the owner is active.
        binding.lifecycleOwner = lifecycleOwner
        return StationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        // The view model is fetched on every bind and pointed back at this adapter, which
        // implements its Callbacks.
        val vm = ViewModelHelper.obtainViewModel(this, StationListItemVM::class)
        vm.setView(this)
        vm.bind(stations[position])
        holder.bindViewModel(vm)
    }

    override fun onStationClick(station: Startup.Station) {
        listener?.onStationClick(station)
    }

    class StationViewHolder(private val binding: StationItemGridCellBinding) :
        BaseRecyclerView.BaseViewHolder<StationListItemVM>(binding.root) {

        override fun bindViewModel(vm: StationListItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            // Glide refuses to start a request for a destroyed activity, so the clear is skipped
            // once the context is gone.
            if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
        }
    }
}
