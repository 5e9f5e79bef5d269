/*
 * Shows at most five news items as themed rows in a RecyclerView. Each row is inflated from the
 * layout that matches the theme. It is bound to a VeltaRioNewsItemVM that sends clicks back
 * through this adapter to the optional NewsItemListener, and its Glide request is cleared when
 * recycled. updateItems swaps the list through a DiffUtil pass that caps both lists with the same
 * limit as getItemCount, so the diff and the visible row count agree.
 */
package news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil

import app.binding.HomeVeltaRioNewsItemViewThemeOneBinding
import app.binding.HomeVeltaRioNewsItemViewThemeThreeBinding
import app.binding.HomeVeltaRioNewsItemViewThemeTwoBinding

import app.content.ViewModelHelper

import com.bumptech.glide.Glide

import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM


import com.renvolia.templateapp.R

import recycler.BaseRecyclerView

import app.util.ContextChecks

class VeltaRioNewsAdapter(private var context: Context?,
                             private var lifecycleOwner: LifecycleOwner?,
                             private val theme: Startup.LayoutType,
                             private var newsItems: List<NewsItem>,
                             private val feature: Startup.Station.Feature,
                             private var listener: NewsItemListener?) : BaseRecyclerView.StoreAdapter<VeltaRioNewsAdapter.NewsViewHolder>()
    , VeltaRioNewsItemVM.Callbacks {

    companion object {
        /**
         * Upper bound on rows shown. getItemCount and NewsDiffCallback both apply it, so a list of
         * 8 items shows only its first 5.
         */
        const val limit = 5
    }

    interface NewsItemListener {
        fun onItemClick(item: NewsItem)
    }

    /**
     * Drops the adapter's references to the context and lifecycle owner; views inflated after this
     * pass a null owner to their binding.
     */
    override fun release() {
        context = null
        lifecycleOwner = null
    }

    override fun getItemCount(): Int {
        // The smaller of list size and limit: 3 items give 3 rows, 7 give 5. The position in
        // onBindViewHolder is therefore always below 5.
        return if (newsItems.size < limit) newsItems.size else limit
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = newsItems[position]
        // Each bind obtains a view model from ViewModelHelper with this adapter as owner, then
        // points its callbacks here so onItemClick below receives the row's clicks.
        val vm = ViewModelHelper.obtainViewModel(this, VeltaRioNewsItemVM::class)
        vm.setView(this)
        vm.bind(theme, item)

        holder.bindViewModel(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout depends only on theme, never on viewType. THEME_THREE and THEME_TWO have
        // their own layouts and every other LayoutType falls back to theme one.
        return when (theme) {
            Startup.LayoutType.THEME_THREE -> {
                val themeThreeBinding = DataBindingUtil.inflate<HomeVeltaRioNewsItemViewThemeThreeBinding>(inflater, R.layout.home_content_belt_news_item_view_theme_three, parent, false)
                // With the lifecycle owner set, observable data in the view model can update the
                // row while it is shown.
                themeThreeBinding.setLifecycleOwner(lifecycleOwner)
                ThemeThreeNewsViewHolder(themeThreeBinding)
            }

            Startup.LayoutType.THEME_TWO -> {
                val themeTwoBinding = DataBindingUtil.inflate<HomeVeltaRioNewsItemViewThemeTwoBinding>(inflater, R.layout.home_content_belt_news_item_view_theme_two, parent, false)
                themeTwoBinding.setLifecycleOwner(lifecycleOwner)
                ThemeTwoNewsViewHolder(themeTwoBinding)
            }

            else -> {
                val themeOneBinding = DataBindingUtil.inflate<HomeVeltaRioNewsItemViewThemeOneBinding>(inflater, R.layout.home_content_belt_news_item_view_theme_one, parent, false)
                themeOneBinding.setLifecycleOwner(lifecycleOwner)
                ThemeOneNewsViewHolder(themeOneBinding)
            }
        }
    }

    override fun onItemClick(item: NewsItem) {
        // Called back by the row view model; does nothing when no listener was supplied.
        listener?.onItemClick(item)
    }

    fun updateItems(newList: List<NewsItem>) {
        // New list first and old second, matching NewsDiffCallback's parameter order.
        val diffCallback = NewsDiffCallback(newList, newsItems, limit)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Replaced before dispatch so rows that RecyclerView rebinds as a result read from the new
        // list.
        newsItems = newList
        diffResult.dispatchUpdatesTo(this)
    }

    abstract class NewsViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<VeltaRioNewsItemVM>(view)

    class ThemeOneNewsViewHolder(private val binding: HomeVeltaRioNewsItemViewThemeOneBinding) : NewsViewHolder(binding.root) {
        override fun bindViewModel(vm: VeltaRioNewsItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            // The destroyed check guards Glide.with, which rejects a destroyed activity. Clearing
            // stops a pending image load from landing in a reused row.
            if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
        }

    }

    class ThemeTwoNewsViewHolder(private val binding: HomeVeltaRioNewsItemViewThemeTwoBinding) : NewsViewHolder(binding.root) {
        override fun bindViewModel(vm: VeltaRioNewsItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
        }

    }

    class ThemeThreeNewsViewHolder(private val binding: HomeVeltaRioNewsItemViewThemeThreeBinding) : NewsViewHolder(binding.root) {
        override fun bindViewModel(vm: VeltaRioNewsItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
        }
    }

}
