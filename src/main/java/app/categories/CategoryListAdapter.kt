/*
 * Shows one row per notification topic from a fixed list, and each row is inflated from the
 * category_row data-binding layout. On every bind it obtains a CategoryRowVM, makes this adapter
 * the row's host, binds the topic and hands the model to the holder, which puts it on its binding.
 * Toggles from a row come back through CategoryRowHost and are forwarded to the optional listener.
 */
package app.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.binding.CategoryRowBinding
import app.content.ViewModelHelper
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM
import com.renvolia.templateapp.R
import analytics.Analytics
import recycler.BaseRecyclerView

class CategoryListAdapter(

    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private var categories: List<Analytics.NotificationTopic>,
    private var listener: CategorySelectListener?

) : BaseRecyclerView.StoreAdapter<CategoryListAdapter.CategoryViewHolder>(), CategoryRowVM.CategoryRowHost {

    interface CategorySelectListener {
        fun onTopicToggled(notificationTopic: Analytics.NotificationTopic)
    }

    /**
     * Only context and lifecycle owner are dropped; the listener is kept, so toggles still reach
     * it after release.
     */
    override fun release() {
        context = null
        lifecycleOwner = null
    }

    /**
     * Row view models call this as their host; with a null listener the toggle is silently
     * dropped.
     */
    override fun onTopicToggled(notificationTopic: Analytics.NotificationTopic) {
        listener?.onTopicToggled(notificationTopic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // The cast throws ClassCastException if category_row ever generates a different binding
        // class.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.category_row, parent, false
        ) as CategoryRowBinding
        // Holders created after release get a null lifecycle owner, since this reads the field at
        // creation time.
        binding.lifecycleOwner = lifecycleOwner
        return BoundCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // A view model is obtained on every bind, and it is re-pointed at this adapter and the
        // current topic each time.
        categories[position].let { category ->
            ViewModelHelper.obtainViewModel(this, CategoryRowVM::class).apply {
                setView(this@CategoryListAdapter)
                bind(category)
                holder.bindViewModel(this)
            }
        }
    }

    override fun getItemCount() = categories.size

    /**
     * Common base type so onBindViewHolder can bind any row holder without knowing its binding
     * class.
     */
    abstract class CategoryViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<CategoryRowVM>(view)

    class BoundCategoryViewHolder(

        private val binding: CategoryRowBinding

    ) : CategoryViewHolder(binding.root) {

        override fun bindViewModel(vm: CategoryRowVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
        }
    }
}
