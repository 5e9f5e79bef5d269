/*
 * A RecyclerView base that sets its layout when constructed. StoreAdapter hands out a
 * ViewModelStore for each bound row and clears them all on release. It also passes recycle and
 * attach calls on to BaseViewHolder rows, which hold their bound model until they are recycled.
 */
package recycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.BaseViewModel

/**
 * A list whose rows are backed by view models. Subclasses choose their layout in [setupLayout].
 */
open class BaseRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    init {
        // setupLayout runs from the base constructor, before a subclass's own properties are
        // initialised, so an override must not rely on them.
        setupLayout()
    }

    /**
     * Runs once from the constructor; by default a vertical list.
     */
    open fun setupLayout() {
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * An adapter with its own view-model store, so each row's view model lives as long as the
     * adapter and no longer than [release].
     */
    abstract class StoreAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

        private val stores = mutableListOf<ViewModelStore>()

        /** A new store on each read, so each row bound gets its own view model (ViewModelHelper). */
        val viewModelStore: ViewModelStore get() = ViewModelStore().also { stores += it }

        /**
         * Clears every row view model held by this adapter.
         */
        open fun release() {
            // Clears each store's models and then empties the list, so a second release does
            // nothing.
            stores.forEach { it.clear() }
            stores.clear()
        }

        override fun onViewRecycled(holder: VH) {
            super.onViewRecycled(holder)
            (holder as? BaseViewHolder<*>)?.recycle()
        }

        override fun onViewAttachedToWindow(holder: VH) {
            super.onViewAttachedToWindow(holder)
            (holder as? BaseViewHolder<*>)?.onViewAttached()
        }
    }

    /**
     * A row that shows one view model; it drops the model when it is recycled.
     */
    abstract class BaseViewHolder<VM>(view: View) : RecyclerView.ViewHolder(view), BaseViewModel.BaseView<VM> {

        var viewModel: VM? = null
            private set

        override fun bindViewModel(vm: VM) {
            viewModel = vm
        }

        open fun recycle() {
            // Drops only this row's reference; the model itself is cleared when the adapter's
            // release clears its store.
            viewModel = null
        }

        /** The row's view is attached to the window. */
        open fun onViewAttached() {}
    }
}
