/*
 * Lists on-demand episodes in one of three themed row layouts, with MPU advert placeholder rows
 * spliced in at the feature's placement interval. The constructor and updateItems both pass
 * incoming lists through insertAdverts, so items holds the displayed rows, placeholders included,
 * and every position, view type and diff refers to that list. Each bind obtains an ODListItemVM
 * with the adapter as its callbacks. A row's more-action comes back through onMoreAction, which
 * builds a header and a menu of share, play and download options and hands both to the
 * OnDemandListener. After release() menus are no longer delivered.
 */
package ondemand

import app.actions.ActionType
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM
import dl.isWifi
import app.content.AppManager
import app.content.ViewModelHelper
import media.playback.isActive
import resources.FeatureIconRes
import com.renvolia.templateapp.R
import dates.formatDate
import dates.toDate
import recycler.BaseRecyclerView
import app.binding.OnDemandItemThemeOneBinding
import app.binding.OnDemandItemThemeThreeBinding
import app.binding.OnDemandItemThemeTwoBinding
import app.binding.OnDemandItemViewAdvertBinding
import downloads.DownloadManager
import consent.ConsentItem
import consent.ConsentItemType
import player.PlaybackController
import downloads.DownloadRequest

class OnDemandAdapter constructor(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    val strings: Languages.Language.Strings,
    private val style: Styles.Style,
    items: List<ODItem>,
    private val feature: Startup.Station.Feature,
    private var listener: OnDemandListener?
) : BaseRecyclerView.StoreAdapter<OnDemandAdapter.OnDemandViewHolder>(), ODListItemVM.Callbacks {

    /**
     * Starts as the constructor argument and is replaced in init and updateItems by the list with
     * advert placeholders; all position lookups read this field.
     */
    private var items: List<ODItem> = items
    /**
     * Kept so that updateItems can splice placeholders into new lists and so each row's view model
     * receives it as inListAdvert; it is stored even when no placeholders were inserted.
     */
    private var advert: Startup.Advert? = null

    companion object {
        /**
         * The view type only chooses between the advert layout and an episode layout; which
         * episode layout is decided by the theme in onCreateViewHolder.
         */
        private const val VIEW_TYPE_ADVERT = 1
        private const val VIEW_TYPE_DEFAULT = 2
    }

    init {
        val advert = feature.getAdvertByType(Startup.AdvertType.MPU)
        if (advert != null && advert.type == Startup.AdvertType.MPU) {
            this.items = insertAdverts(this.items, advert)
        }
        this.advert = advert
    }

    /**
     * Walks the list once and adds an AdvertItem before each item whose index isAdvertPosition
     * accepts, naming it after that source index. With interval 3 and seven items the result is
     * i0, i1, i2, 3_Advert, i3, i4, i5, 6_Advert, i6, nine rows. An empty input gives an empty
     * list, and an interval of zero or less adds nothing.
     */
    private fun insertAdverts(items: List<ODItem>, advert: Startup.Advert): List<ODItem> {
        if (items.isEmpty()) return mutableListOf()

        val adItems = mutableListOf<ODItem>()
        for ((index, item) in items.withIndex()) {
            if (isAdvertPosition(index, advert.placementInterval)) {
                // The guid depends only on the source index, so a placeholder in the same slot
                // keeps its guid across updateItems and the diff treats it as the same row.
                adItems.add(
                    AdvertItem().apply { this.guid = "${index}_Advert" }
                )
            }
            adItems.add(item)
        }

        return adItems
    }

    /**
     * Builds the single download entry for one episode; being inner, its actions reach the
     * adapter's strings and listener.
     */
    inner class MenuBuilder(
        private val odItem: ODItem
    ) {
        /**
         * One DownloadRequest, titled from the episode, is created per builder and handed to
         * whichever action is built.
         */
        private var downloadState = DownloadRequest(odItem.downloadTitle, odItem = odItem)
        fun buildDownloadOption(): ConsentItem {
            // Checks run in order, downloaded before downloading, so an episode reported as both
            // gets the delete option; missing labels become empty strings. Delete and cancel go
            // straight to DownloadManager, while starting goes through the OnDemandListener and
            // does nothing once it is null.
            return when {
                DownloadManager.isDownloaded(odItem) -> ConsentItem(
                    drawableRes = R.drawable.deleteDownload,
                    label = strings.podcasts_menu_option_download_delete ?: "",
                    actionType = ActionType.DELETE_DOWNLOAD,
                    action = {
                        DownloadManager.deleteDownload(downloadState = downloadState)
                    }
                )
                DownloadManager.isDownloading(odItem) -> ConsentItem(
                    drawableRes = R.drawable.cancelDownload,
                    label = strings.podcasts_menu_option_download_cancel ?: "",
                    actionType = ActionType.CANCEL_DOWNLOAD,
                    action = {
                        DownloadManager.cancelDownload(downloadState = downloadState)
                    }
                )
                else -> ConsentItem(
                    drawableRes = R.drawable.startDownload,
                    label = strings.podcasts_menu_option_download_start ?: "",
                    actionType = ActionType.START_DOWNLOAD,
                    action = {
                        getListener()?.onDownloadRequested(downloadState = downloadState)
                    }
                )
            }
        }
    }

    /**
     * Produces one to three entries in a fixed order: share, play, then the download option, which
     * is always added.
     */
    private fun buildMenuItems(odItem: ODItem, vm: ODListItemVM): MutableList<ConsentItem> {
        val menuItems = mutableListOf<ConsentItem>()

        // Share is left out when the list belongs to the downloads feature.
        if (feature.type != Startup.FeatureType.DOWNLOADS) {
            menuItems.add(
                ConsentItem(
                    drawableRes = R.drawable.share,
                    label = strings.podcasts_menu_option_share ?: "",
                    actionType = ActionType.SHARE,
                    action = { getListener()?.onShareRequested(odItem) }
                )
            )
        }
        // Play is offered when the episode isn't downloaded, or when isActive() holds for the
        // current playback state regardless of download state.
        if (!vm.isDownloaded(odItem) || PlaybackController.playbackState.isActive()) {
            // The action reads getItems() when tapped, not when the menu is built; the start index
            // is taken in the filtered list, so i3 in [i0, i1, i2, advert, i3] starts at 3.
            menuItems.add(
                ConsentItem(
                    drawableRes = R.drawable.play,
                    label = strings.podcasts_menu_option_play ?: "",
                    actionType = ActionType.PLAY,
                    action = {
                        // The advert placeholders are rows, not episodes: they stay out of the queue.
                        val episodes = getItems().filter { it !is AdvertItem }
                        PlaybackController.play(episodes, episodes.indexOf(odItem))
                    }
                )
            )
        }

        menuItems.add(MenuBuilder(odItem).buildDownloadOption())

        return menuItems
    }

    abstract class OnDemandViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<ODListItemVM>(view)

    class ThemeOneViewHolder(
        private val binding: OnDemandItemThemeOneBinding
    ) : OnDemandViewHolder(binding.root) {

        override fun bindViewModel(vm: ODListItemVM) {
            super.bindViewModel(vm)

            binding.vm = vm
        }

        /**
         * The row image's Glide load is cleared only when isWifi reports no Wi-Fi; on Wi-Fi the
         * image is left as it is. The other two theme holders do the same.
         */
        override fun recycle() {
            super.recycle()

            val context = binding.root.context
            if (!isWifi(context)) Glide.with(context).clear(binding.image)
        }

    }

    class ThemeTwoViewHolder(
        private val binding: OnDemandItemThemeTwoBinding
    ) : OnDemandViewHolder(binding.root) {

        override fun bindViewModel(vm: ODListItemVM) {
            super.bindViewModel(vm)

            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()

            val context = binding.root.context
            if (!isWifi(context)) Glide.with(context).clear(binding.image)
        }
    }

    class ThemeThreeViewHolder(
        private val binding: OnDemandItemThemeThreeBinding
    ) : OnDemandViewHolder(binding.root) {

        override fun bindViewModel(vm: ODListItemVM) {
            super.bindViewModel(vm)

            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()

            val context = binding.root.context
            if (!isWifi(context)) Glide.with(context).clear(binding.image)
        }
    }

    /**
     * Afterwards onMoreAction and the share and start-download actions find no listener and do
     * nothing, and holders created later get a null lifecycle owner.
     */
    override fun release() {
        listener = null
        context = null
        lifecycleOwner = null
    }

    /**
     * Called back from a row's view model; the header's icon resource is resolved only when both
     * the episode's feature id and the current station's id are present, otherwise it is null.
     */
    override fun onMoreAction(more: ActionType, odItem: ODItem, vm: ODListItemVM) {
        listener?.onItemsReady(
            ConsentItemType(
                imageUrl = odItem.imageUrl,
                imageIcon = odItem.feed.thumbnailImageUrl,
                iconRes = odItem.feature.id?.let { featureId ->
                    AppManager.getCurrentStation()?.stationId?.let { stationId ->
                        FeatureIconRes(
                            stationId = stationId,
                            featureId = featureId
                        )
                    }
                }?.resolve(),
                title = odItem.title ?: "",
                subtitle = odItem.publishDate?.toDate()?.let {
                    // A publish date that is missing or yields no date gives an empty subtitle;
                    // otherwise it is formatted as day, short month and four-digit year.
                    formatDate(
                        it,
                        dateFormat = "d MMM yyyy"
                    )
                } ?: ""
            ),
            buildMenuItems(odItem, vm)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnDemandViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Advert placeholders use their own layout whatever the theme; the constructor's theme
        // picks one of three episode layouts, THEME_ONE's for any other value.
        if (viewType == VIEW_TYPE_ADVERT) {
            val advertBinding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                R.layout.on_demand_item_view_advert,
                parent,
                false
            ) as OnDemandItemViewAdvertBinding
            advertBinding.lifecycleOwner = lifecycleOwner

            return AdvertViewHolder(advertBinding)
        }

        return when (theme) {
            Startup.LayoutType.THEME_TWO -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.on_demand_item_theme_two, parent, false) as OnDemandItemThemeTwoBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(binding)
            }
            Startup.LayoutType.THEME_THREE -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.on_demand_item_theme_three, parent, false) as OnDemandItemThemeThreeBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(binding)
            }
            else -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.on_demand_item_theme_one, parent, false) as OnDemandItemThemeOneBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: OnDemandViewHolder, position: Int) {
        val item = items[position]

        val vm = ViewModelHelper.obtainViewModel(this, ODListItemVM::class)
        vm.setView(this)

        // The view model's theme comes from the feature's layout, defaulting to THEME_ONE,
        // separately from the theme argument that picked the row layout.
        val theme = feature.layout ?: Startup.LayoutType.THEME_ONE

        // playList and itemIndex refer to the displayed list with placeholders, so in [i0, i1, i2,
        // advert, i3] the episode i3 is bound with index 4.
        vm.bind(
            theme = theme,
            odItem = item,
            playList = items,
            inListAdvert = advert,
            itemIndex = position
        )

        holder.bindViewModel(vm)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // An advert goes before every item whose index is a positive multiple of the interval
    private fun isAdvertPosition(index: Int, interval: Int): Boolean {
        return (index > 0 && interval > 0) && (index % interval == 0)
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Only the AdvertItem subclass marks a placeholder; every real episode shares
        // VIEW_TYPE_DEFAULT.
        if (item is AdvertItem) return VIEW_TYPE_ADVERT

        return VIEW_TYPE_DEFAULT
    }

    class AdvertViewHolder(
        private val binding: OnDemandItemViewAdvertBinding
    ) : OnDemandViewHolder(binding.root) {

        override fun bindViewModel(vm: ODListItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
        }
    }

    /**
     * Placeholders are ODItem instances built on a default feed and feature; insertAdverts sets
     * only their guid.
     */
    class AdvertItem : ODItem(Startup.Station.Feed(), Startup.Station.Feature())

    fun updateItems(newList: List<ODItem>) {
        // Insert adverts if need be...
        var _items: List<ODItem> = newList

        /**
         * The advert stored at construction is reused, so new lists get placeholders under the
         * same rule as the first.
         */
        val advert = this.advert
        if (advert != null && advert.type == Startup.AdvertType.MPU) {
            _items = insertAdverts(_items, advert)
        }

        /**
         * The diff has to run against the old list before the field is replaced;
         * OnDemandDiffCallback takes the new list first.
         */
        val diffResult = DiffUtil.calculateDiff(OnDemandDiffCallback(_items, this.items))
        /**
         * The field is set before dispatching, because the notifications make RecyclerView count
         * and bind rows through it.
         */
        this.items = _items

        diffResult.dispatchUpdatesTo(this)
    }

    interface OnDemandListener {
        fun onItemsReady(consentItemType: ConsentItemType, items: MutableList<ConsentItem>)
        fun onDownloadRequested(downloadState: DownloadRequest)
        fun onShareRequested(odItem: ODItem)
    }

    /**
     * Menu actions call this when tapped, so they see the listener as it is then, null after
     * release().
     */
    fun getListener(): OnDemandListener? {
        return listener
    }

    fun getItems(): List<ODItem> = items

}
