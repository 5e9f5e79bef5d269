/*
 * Adapts a list of NewsItem values to a RecyclerView and interleaves placeholder advert rows when
 * the feature supplies an MPU advert. insertAdverts expands the items both at construction and in
 * updateItems. That expanded list drives getItemCount, getItemViewType and onBindViewHolder alike.
 * Advert rows inflate the advert layout and other rows one of three themed layouts. Each bind
 * creates a NewsListItemVM whose open callback comes back through this adapter to the click
 * listener, until release drops it.
 */
package newsadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.binding.NewsItemViewAdvertBinding
import app.binding.NewsItemViewThemeOneBinding
import app.binding.NewsItemViewThemeThreeBinding
import app.binding.NewsItemViewThemeTwoBinding
import app.content.ViewModelHelper
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup.Advert
import com.renvolia.templateapp.core.startup.Startup.AdvertType
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM
import images.ImageLoadUtils
import com.renvolia.templateapp.R
import recycler.BaseRecyclerView.BaseViewHolder
import recycler.BaseRecyclerView.StoreAdapter
import feeds.FeedItem as ItemMetadata

class NewsListAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: LayoutType,
    newsItems: List<NewsItem>,
    private val feature: Feature,
    private var listener: OnNewsItemClickListener?
) : StoreAdapter<NewsListAdapter.NewsViewHolder>(), NewsListItemVM.Callbacks {

    interface OnNewsItemClickListener {
        fun onItemClick(item: NewsItem)
    }

    companion object {
        private const val ADVERT_VIEW_TYPE = 1
        private const val CONTENT_VIEW_TYPE = 2
    }

    private var newsItems: List<NewsItem> = newsItems
    /**
     * This is kept even when the MPU check below fails, and it is still passed to every row view
     * model in onBindViewHolder.
     */
    private var advert: Advert?

    init {
        advert = feature.getAdvertByType(AdvertType.MPU)
        // Adverts are inserted only when the advert found really has type MPU.
        advert?.takeIf { it.type == AdvertType.MPU }?.let {
            this.newsItems = insertAdverts(newsItems, it)
        }
    }


    /**
     * After this, item clicks are dropped and holders inflated later get a null lifecycle owner.
     */
    override fun release() {
        context = null
        lifecycleOwner = null
        listener = null
    }


    /**
     * Builds a new list with an AdvertItem placed before each source index that isAdvertPosition
     * accepts. For example, interval 3 with seven items gives i0 i1 i2 A i3 i4 i5 A i6, and the
     * two adverts get guids 3_Advert and 6_Advert.
     */
    private fun insertAdverts(list: List<NewsItem>, advert: Advert): List<NewsItem> {

        if (list.isEmpty()) {
            return mutableListOf() // Return if the list is empty
        }

        val result = mutableListOf<NewsItem>()

        list.forEachIndexed { index, item ->
            if (isAdvertPosition(index, advert.placementInterval)) {
                // The guid comes from the source index, so the same slot keeps the same guid
                // across updates and NewsDiffCallback treats it as the same row.
                result.add(AdvertItem().apply { guid = "${index}_Advert" })
            }
            result.add(item)
        }

        return result
    }

    private fun isAdvertPosition(position: Int, placementInterval: Int): Boolean {
        // Index 0 never gets an advert, and an interval of zero or below turns adverts off instead
        // of dividing by zero.
        return position > 0 && placementInterval > 0 && position % placementInterval == 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val inflater = LayoutInflater.from(parent.context)

       // viewType comes from getItemViewType. Anything other than the advert type falls through to
       // a themed row chosen by theme.
       return when (viewType) {
            ADVERT_VIEW_TYPE -> {
                val binding: NewsItemViewAdvertBinding =
                    DataBindingUtil.inflate(inflater, R.layout.news_item_view_advert, parent, false)

                // Uses the lifecycle owner the adapter holds at inflation time, which is null
                // after release.
                binding.lifecycleOwner = lifecycleOwner
                AdvertViewHolder(binding)
            }

            else -> {
                when (theme) {
                    LayoutType.THEME_THREE -> {
                        val binding: NewsItemViewThemeThreeBinding =
                            DataBindingUtil.inflate(inflater, R.layout.news_item_view_theme_three, parent, false)

                        binding.lifecycleOwner = lifecycleOwner
                        ThemeThreeViewHolder(binding)
                    }

                    LayoutType.THEME_TWO -> {
                        val binding: NewsItemViewThemeTwoBinding =
                            DataBindingUtil.inflate(inflater, R.layout.news_item_view_theme_two, parent, false)
                        binding.lifecycleOwner = lifecycleOwner

                        ThemeTwoViewHolder(binding)
                    }

                    else -> {
                        // THEME_ONE and every layout type not named above share the theme-one row.
                        val binding: NewsItemViewThemeOneBinding =
                            DataBindingUtil.inflate(inflater, R.layout.news_item_view_theme_one, parent, false)

                        binding.lifecycleOwner = lifecycleOwner
                        ThemeOneViewHolder(binding)
                    }
                }
            }
        }

    }

    /**
     * A common base for the four holders, so one adapter type covers adverts and every theme.
     */
    abstract class NewsViewHolder(view: View) : BaseViewHolder<NewsListItemVM>(view)

    class AdvertViewHolder(private val binding: NewsItemViewAdvertBinding) : NewsViewHolder(binding.root) {

        override fun bindViewModel(vm: NewsListItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun onViewAttached() {
            super.onViewAttached()
        }

    }

    class ThemeThreeViewHolder(private val binding: NewsItemViewThemeThreeBinding) : NewsViewHolder(binding.root) {

        override fun bindViewModel(vm: NewsListItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm

        }

        override fun onViewAttached() {
            super.onViewAttached()
            // When image loading is disabled, the return inside the inline let exits
            // onViewAttached. Otherwise any Glide request on the image view is cleared.
            binding.root.context.let { if (ImageLoadUtils.isImageLoadingDisabled(it)) return else it }.also {
                Glide.with(it).clear(binding.image)
            }
        }

    }

    class ThemeTwoViewHolder(private val binding: NewsItemViewThemeTwoBinding) : NewsViewHolder(binding.root) {

        override fun bindViewModel(vm: NewsListItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun onViewAttached() {
            super.onViewAttached()
            // Same early return and Glide clear as the theme-three holder.
            binding.root.context.let { if (ImageLoadUtils.isImageLoadingDisabled(it)) return else it }.also {
                Glide.with(it).clear(binding.image)
            }
        }

    }

    class ThemeOneViewHolder(private val binding: NewsItemViewThemeOneBinding) : NewsViewHolder(binding.root) {

        override fun bindViewModel(vm: NewsListItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun onViewAttached() {
            super.onViewAttached()
            binding.root.context.let { if (ImageLoadUtils.isImageLoadingDisabled(it)) return else it }.also {
                Glide.with(it).clear(binding.image)
            }
        }

    }

    /**
     * Inserts adverts into the incoming list so it is compared with the current list, which
     * already holds advert rows.
     */
    fun updateItems(newList: List<NewsItem>) {
        var updatedItems = newList
        advert?.takeIf { it.type == AdvertType.MPU }?.let {
            updatedItems = insertAdverts(updatedItems, it)
        }

        // The new list goes first and the current list second, matching NewsDiffCallback's
        // parameter order.
        val diffResult = DiffUtil.calculateDiff(NewsDiffCallback(updatedItems, newsItems))
        // The backing list is swapped before dispatch, so the notify calls see counts and items
        // from the new list.
        newsItems = updatedItems

        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val newsItem = newsItems[position]
        // A new view model is obtained on every bind. It has this adapter as its view, so
        // onNewsItemOpen is routed here.
        val vm: NewsListItemVM = ViewModelHelper.obtainViewModel(this, NewsListItemVM::class)
        vm.setView(this)
        // position is in the expanded list and counts advert rows.
        vm.bind(theme, newsItem, advert, position)
        holder.bindViewModel(vm)
    }

    override fun getItemCount(): Int {
        return newsItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Advert rows are recognised by the AdvertItem placeholder type, not by their position.
        return if (newsItems[position] is AdvertItem) ADVERT_VIEW_TYPE else CONTENT_VIEW_TYPE
    }

    /**
     * Reached through the row view model, and dropped once release has cleared listener.
     */
    override fun onNewsItemOpen(item: NewsItem) {
        listener?.onItemClick(item)
    }

    // Placeholder entry that marks an advert slot in the list.
    class AdvertItem : NewsItem(ItemMetadata(), Feature(), Feed())
}
