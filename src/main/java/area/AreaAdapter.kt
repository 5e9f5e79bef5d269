/*
 * Shows a list of Startup.Area entries as data-bound rows and passes row clicks on to an
 * AreaClickListener. onCreateViewHolder inflates each row and gives its binding the adapter's
 * lifecycle owner. onBindViewHolder obtains an AreaRowVM, makes the adapter its host and binds the
 * area, so a click reported through onAreaClicked reaches the listener. After release() the
 * listener, context and lifecycle owner are null, so clicks are dropped and rows created later get
 * no lifecycle owner.
 */
package area

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.area.AreaRowVM
import app.content.ViewModelHelper
import com.renvolia.templateapp.R
import recycler.BaseRecyclerView
import app.binding.AreaRowBinding

class AreaAdapter constructor(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private var areas: List<Startup.Area>,
    private var listener: AreaClickListener?
) : BaseRecyclerView.StoreAdapter<AreaAdapter.AreaViewHolder>(), AreaRowVM.AreaRowHost {

    abstract class AreaViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<AreaRowVM>(view)

    class AreaRowViewHolder(private val binding: AreaRowBinding) : AreaViewHolder(binding.root) {

        override fun bindViewModel(vm: AreaRowVM) {
            super.bindViewModel(vm)

            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
        }
    }

    interface AreaClickListener {
        fun onAreaClick(area: Startup.Area)
    }

    override fun release() {
        listener = null
        context = null
        lifecycleOwner = null
    }

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        val item = areas[position]

        // A view model is obtained through ViewModelHelper on every bind, with this adapter as its
        // host, before the holder receives it.
        val vm = ViewModelHelper.obtainViewModel(this, AreaRowVM::class)
        vm.setView(this)
        vm.bind(item)

        holder.bindViewModel(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        // The cast only holds while R.layout.area_row inflates the area row layout.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.area_row,
            parent,
            false
        ) as AreaRowBinding
        // The lifecycle owner lets data binding observe live data in the row; it is null once
        // release() has run.
        binding.lifecycleOwner = lifecycleOwner

        return AreaRowViewHolder(binding)
    }

    override fun getItemCount(): Int = areas.size

    override fun onAreaClicked(area: Startup.Area) {
        listener?.onAreaClick(area)
    }
}
