/*
 * Shows favourite tracks in one of three themed row layouts, chosen by the theme given at
 * construction, and binds each row to a TrackItemVM. updateTracks diffs the new list against the
 * current one by id, swaps the list in, then dispatches the change notifications. The adapter is
 * also the view models' callback target. A menu action builds a share sheet header and a single
 * share option and passes both to the listener, and that option reports the track back through
 * onTrackSelected. release clears the listener, context and lifecycle owner, after which menu
 * actions do nothing.
 */
package app.tracks.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.actions.ActionType
import app.binding.TrackItemViewThemeOneBinding
import app.binding.TrackItemViewThemeThreeBinding
import app.binding.TrackItemViewThemeTwoBinding
import app.content.AppManager
import app.content.ViewModelHelper
import recycler.BaseRecyclerView
import com.renvolia.templateapp.R
import favourites.Favourite
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM

class TrackListAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    private val strings: Languages.Language.Strings,
    private var favouriteTracks: List<Favourite>,
    private val feature: Startup.Station.Feature,
    private var listener: TrackListListener?
) : BaseRecyclerView.StoreAdapter<TrackListAdapter.TrackViewHolder>(), TrackItemVM.Callbacks {

    /**
     * Implemented by the host. showShareSheet receives the header item and its options, and
     * onTrackSelected is called when the share option is chosen.
     */
    interface TrackListListener {
        fun onTrackSelected(track: TrackType)

        fun showShareSheet(
            item: consent.ConsentItemType,
            options: List<consent.ConsentItem>
        )
    }

    //region Updates
    fun updateTracks(newList: List<Favourite>) {
        // TrackDiffCallback takes the new list first. Items match, and also count as unchanged,
        // when their ids are equal, so a favourite whose other fields change gets no change
        // notification.
        val diff = DiffUtil.calculateDiff(TrackDiffCallback(newList, this.favouriteTracks))
        // The list must be replaced before dispatching, because the notifications make the
        // RecyclerView call getItemCount and onBindViewHolder against the new list.
        this.favouriteTracks = newList
        diff.dispatchUpdatesTo(this)
    }
    //endregion

    //region TrackItemVM.Callbacks
    override fun onMenuAction(type: ActionType, track: TrackType) {
        // With no listener, for example after release, the action is ignored. The action type is
        // not checked, so every menu action opens the share sheet.
        listener?.let { listener ->
            // Show share sheet for this item on this listener
            val shareItem = AppManager.run {
                // Title and artist fall back to empty strings. The fallback image URL and icon
                // come from the TRACK feature.
                consent.ConsentItemType(
                    track.imageUrl,
                    getFeatureImageUrl(Startup.FeatureType.TRACK),
                    getFeatureIconRes(Startup.FeatureType.TRACK),
                    track.title ?: "",
                    track.artist ?: ""
                )
            }
            val shareMessage = strings.options_menu_share ?: ""
            val shareOptions = listOf(
                consent.ConsentItem(R.drawable.ic_share, shareMessage, ActionType.SHARE) {
                    // The listener is read when the option is tapped rather than captured here, so
                    // a tap after release does nothing.
                    getListener()?.onTrackSelected(track)
                }
            )
            listener.showShareSheet(shareItem, shareOptions)
        }
    }
    //endregion

    //region BaseRecyclerView.StoreAdapter
    override fun getItemCount(): Int {
        return favouriteTracks.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any theme other than THEME_THREE or THEME_TWO uses the theme-one layout.
        return when (theme) {
            Startup.LayoutType.THEME_THREE -> {
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, R.layout.track_item_view_theme_three, parent, false
                ) as TrackItemViewThemeThreeBinding).also {
                    it.setLifecycleOwner(this.lifecycleOwner)
                }.run { ThemeThreeViewHolder(this) }
            }
            Startup.LayoutType.THEME_TWO -> {
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, R.layout.track_item_view_theme_two, parent, false
                ) as TrackItemViewThemeTwoBinding).also {
                    it.setLifecycleOwner(this.lifecycleOwner)
                }.run { ThemeTwoViewHolder(this) }
            }
            else -> {
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, R.layout.track_item_view_theme_one, parent, false
                ) as TrackItemViewThemeOneBinding).also {
                    it.setLifecycleOwner(this.lifecycleOwner)
                }.run { ThemeOneViewHolder(this) }
            }
        }
    }

    /**
     * Each bind obtains a view model through obtainViewModel with this adapter and sets the
     * adapter as its view, so menu actions from any row reach onMenuAction.
     */
    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = favouriteTracks[position]
        val vm = ViewModelHelper.obtainViewModel(
            this,
            TrackItemVM::class
        ).apply {
            this.setView(this@TrackListAdapter)
            this.bind(theme, track, track, position = position)
        }
        holder.bindViewModel(vm)
    }

    override fun release() {
        super.release()
        this.listener = null
        this.context = null
        this.lifecycleOwner = null
    }
    //endregion

    //region Getters
    fun getListener() = this.listener
    //endregion

    //region ViewHolders
    abstract class TrackViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<TrackItemVM>(view)

    class ThemeThreeViewHolder(private val binding: TrackItemViewThemeThreeBinding) : TrackViewHolder(binding.root) {
        override fun recycle() {
            super.recycle()

            binding.root.context.run {
                // Glide.with rejects a destroyed activity, so the image clear is skipped when the
                // row's context is destroyed. The same step is repeated in each themed holder.
                if (!app.util.ContextChecks.isDestroyed(this))
                    com.bumptech.glide.Glide.with(this).clear(binding.trackImage)
            }
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.setVm(vm)
        }
    }

    class ThemeTwoViewHolder(private val binding: TrackItemViewThemeTwoBinding) : TrackViewHolder(binding.root) {
        override fun recycle() {
            super.recycle()

            binding.root.context.run {
                if (!app.util.ContextChecks.isDestroyed(this))
                    com.bumptech.glide.Glide.with(this).clear(binding.trackImage)
            }
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.setVm(vm)
        }
    }

    class ThemeOneViewHolder(private val binding: TrackItemViewThemeOneBinding) : TrackViewHolder(binding.root) {
        override fun recycle() {
            super.recycle()

            binding.root.context.run {
                if (!app.util.ContextChecks.isDestroyed(this))
                    com.bumptech.glide.Glide.with(this).clear(binding.trackImage)
            }
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.setVm(vm)
        }
    }
    //endregion

}
