/*
 * Shows a list of now-playing tracks in a RecyclerView, with advert rows mixed in when the station
 * feature supplies an MPU advert. The constructor and updateTracks both pass the raw track list
 * through insertAdverts, which adds AdvertTrack markers at fixed intervals. getItemViewType turns
 * those markers into the advert layout, while every other row gets the theme's track layout. Each
 * row is bound to a TrackItemVM whose menu actions come back through onMenuAction, which builds a
 * share sheet for the TrackActionListener. release clears the listener, context and lifecycle
 * owner.
 */
package tracks.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil

import app.actions.ActionType

import app.binding.TrackItemViewAdvertBinding
import app.binding.TrackItemViewThemeOneBinding
import app.binding.TrackItemViewThemeThreeBinding
import app.binding.TrackItemViewThemeTwoBinding

import app.content.AppManager
import app.content.ViewModelHelper

import com.bumptech.glide.Glide

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.Advert
import com.renvolia.templateapp.core.startup.Startup.AdvertType
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM

import com.renvolia.templateapp.R

import recycler.BaseRecyclerView

import consent.ConsentItem
import consent.ConsentItemType

import app.util.ContextChecks

class TrackListAdapter(private var context: Context?
                       , private var lifecycleOwner: LifecycleOwner?
                       , private val theme: Startup.LayoutType
                       , private val strings: Languages.Language.Strings
                       , private var tracks: List<NowPlaying>
                       , private val feature: Startup.Station.Feature
                       , listener: TrackActionListener?) : BaseRecyclerView.StoreAdapter<TrackListAdapter.TrackViewHolder>(), TrackItemVM.Callbacks {

    companion object {}

    /**
     * Decides whether an advert goes before the track at this index of the raw list. Index 0 and a
     * non-positive interval never qualify. Themes two and three count in pairs, so with interval 3
     * only even indices whose half is a multiple of 3 qualify, such as 6 and 12. Other themes use
     * the index directly, so interval 3 gives 3, 6, 9.
     */
    private fun isAdvertPosition(position: Int, interval: Int): Boolean {
        if ((position > 0) && (interval > 0)) {
            return when (theme) {
                LayoutType.THEME_TWO, LayoutType.THEME_THREE -> {
                    // if half tracks, then place advert
                    val half = position / 2
                    (position % 2 == 0) && (half != 0) && (half % interval == 0)
                }
                else -> {
                    // if single tracks, then place advert
                    (position % interval == 0)
                }
            }
        }
        return false
    }

    /**
     * Builds a new list with an AdvertTrack placed before each track whose original index
     * qualifies, leaving the input untouched. With five tracks, theme one and interval 2, the
     * result is t0, t1, A, t2, t3, A, t4.
     */
    private fun insertAdverts(list: List<NowPlaying>, advert: Advert): List<NowPlaying> {
        if (list.isEmpty()) return mutableListOf()
        val newList = mutableListOf<NowPlaying>()
        for (index in list.indices) {
            val track = list[index]
            // if it's an advert position, then add a blank track (Advert Track)
            if (isAdvertPosition(index, advert.placementInterval)) newList.add(AdvertTrack().apply {
                // Each marker's title is the index it precedes, so markers at different places
                // carry different titles.
                this.title = index.toString()
                this.artist = "Advert"
            })
            // add the track
            newList.add(track)
        }
        return newList
    }

    /**
     * Marker type with no data of its own; getItemViewType and viewTypeOf recognise advert rows by
     * this class alone.
     */
    class AdvertTrack : NowPlaying()


    interface TrackActionListener {
        fun onTrackShare(track: TrackType)
        fun showShareSheet(shareData: ConsentItemType, options: List<ConsentItem>)
    }

    /**
     * Readable from outside but only settable here, so release can clear it.
     */
    var listener: TrackActionListener? = listener
        private set

    /**
     * The advert found at construction, or null; updateTracks reuses it to insert adverts into
     * later lists.
     */
    private var advert: Advert?

    init {
        // The advert is stored whatever its type, but tracks gain markers only when it is an MPU
        // advert.
        advert = feature.getAdvertByType(AdvertType.MPU)?.also {
            if (it.type == AdvertType.MPU) {
                tracks = insertAdverts(tracks, it)
            }
        }
    }

    /**
     * Shared base so every layout, the advert included, binds a TrackItemVM through one type.
     */
    abstract class TrackViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<TrackItemVM>(view)

    class ThemeOneTrackViewHolder(private val binding: TrackItemViewThemeOneBinding) : TrackViewHolder(binding.root) {
        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }
    }

    class ThemeTwoTrackViewHolder(private val binding: TrackItemViewThemeTwoBinding) : TrackViewHolder(binding.root) {
        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }
    }

    class ThemeThreeTrackViewHolder(private val binding: TrackItemViewThemeThreeBinding) : TrackViewHolder(binding.root) {
        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }
    }

    /**
     * Has no image to clear on recycle, unlike the track holders.
     */
    class AdvertViewHolder(private val binding: TrackItemViewAdvertBinding) : TrackViewHolder(binding.root) {
        override fun recycle() {
            super.recycle()
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }
    }

    override fun getItemCount(): Int = tracks.size

    override fun getItemViewType(position: Int): Int {
        // 1 marks an advert row and 2 a track row; onCreateViewHolder relies on 1 meaning advert.
        return when (tracks[position]) {
            is AdvertTrack -> 1
            else -> 2
        }
    }

    fun viewTypeOf(position: Int) : Int {
        return when (tracks[position]) {
            is AdvertTrack -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks[position]
        // Each bind obtains a TrackItemVM for this adapter and points its callbacks here. The
        // position passed on is the row's index in the list with adverts included.
        val vm = ViewModelHelper.obtainViewModel(this, TrackItemVM::class)
        vm.setView(this)
        vm.bind(theme, track, track, advert, position)

        holder.bindViewModel(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Advert rows use one layout for every theme. Only track rows depend on theme, and unknown
        // themes fall back to theme one.
        if (viewType == 1) {
            val trackAdvertBinding = DataBindingUtil.inflate<TrackItemViewAdvertBinding>(inflater, R.layout.track_item_view_advert, parent, false)
            trackAdvertBinding.setLifecycleOwner(lifecycleOwner)
            return TrackListAdapter.AdvertViewHolder(trackAdvertBinding)
        }
        return when (theme) {
            LayoutType.THEME_THREE -> {
                val themeThreeBinding = DataBindingUtil.inflate<TrackItemViewThemeThreeBinding>(inflater, R.layout.track_item_view_theme_three, parent, false)
                themeThreeBinding.setLifecycleOwner(lifecycleOwner)
                TrackListAdapter.ThemeThreeTrackViewHolder(themeThreeBinding)
            }
            LayoutType.THEME_TWO -> {
                val themeTwoBinding = DataBindingUtil.inflate<TrackItemViewThemeTwoBinding>(inflater, R.layout.track_item_view_theme_two, parent, false)
                themeTwoBinding.setLifecycleOwner(lifecycleOwner)
                TrackListAdapter.ThemeTwoTrackViewHolder(themeTwoBinding)
            }
            else -> {
                val themeBinding = DataBindingUtil.inflate<TrackItemViewThemeOneBinding>(inflater, R.layout.track_item_view_theme_one, parent, false)
                themeBinding.setLifecycleOwner(lifecycleOwner)
                TrackListAdapter.ThemeOneTrackViewHolder(themeBinding)
            }
        }
    }

    fun updateTracks(newList: List<NowPlaying>) {
        // Adverts are reinserted into the incoming raw list so it lines up with the current list,
        // which already contains markers. With no advert, or a non-MPU one, the list is used as
        // is.
        val workingList = advert?.let {
            if (it.type == AdvertType.MPU) {
                insertAdverts(newList, it)
            } else {
                newList
            }
        } ?: newList

        // New list first and old second, matching TrackDiffCallback's parameter order. AdvertTrack
        // markers take part in the diff like any track.
        val diffCallback = TrackDiffCallback(workingList, tracks)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Replaced before dispatch so rows rebound because of the notifications read from the new
        // list.
        tracks = workingList
        diffResult.dispatchUpdatesTo(this)
    }

    override fun release() {
        // Once the listener is cleared, later menu actions and pending share callbacks do nothing.
        super.release()
        listener = null
        context = null
        lifecycleOwner = null
    }

    override fun onMenuAction(type: ActionType, track: TrackType) {
        // Without a listener the menu action is ignored. Whatever the action type, the sheet
        // offers one share option.
        listener?.let {
            val featureType = FeatureType.TRACK
            it.showShareSheet(
                    ConsentItemType(
                            track.imageUrl,
                            AppManager.getFeatureImageUrl(featureType),
                            AppManager.getFeatureIconRes(featureType),
                            track.title ?: "",
                            track.artist ?: ""
                    ),
                    listOf(
                            ConsentItem(
                                    R.drawable.ic_share,
                                    strings.options_menu_share ?: "",
                                    ActionType.SHARE
                            ) {
                                // Reads listener when the option runs, not when the sheet is
                                // built, so a release in between turns the tap into a no-op.
                                listener?.onTrackShare(track)
                            }
                    )
            )
        }
    }

}
