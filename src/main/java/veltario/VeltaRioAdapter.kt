/*
 * Builds Home's outer list from a hero row at position 0 and one belt row per feature after it.
 * Position p shows feature p - 1, and an empty feature list still shows the hero. Both row kinds
 * are wired to listener when created: the hero casts it to HeroPagerListener and the belts cast it
 * to Host, so a listener that implements neither leaves that row without a view. The hero's option
 * buttons reach this adapter through optionsListener, which turns each action into a call on the
 * screen.
 */
package veltario

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionType
import app.actions.Host
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import consent.ConsentItemType
import metadata.MetaDataHelper
import app.actions.HeroPagerListener
import app.actions.ItemAnimationListener
import app.binding.HomeBeltBinding
import app.binding.HomeHeroLayoutBinding
import app.content.AppManager
import app.content.ViewModelHelper
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import recycler.BaseRecyclerView

/**
 * Home's outer list: first the hero (the home feature's slides with the action buttons), then one
 * content belt per feature in the layout type's theme. The screen ([listener]) takes the hero's
 * actions and the belts' taps.
 */
class VeltaRioAdapter(
    context: Context,
    private var lifecycleOwner: LifecycleOwner?,
    private val layoutType: Startup.LayoutType,
    style: Styles.Style,
    private var features: List<Startup.Station.Feature>,
    private var listener: ItemAnimationListener?
) : BaseRecyclerView.StoreAdapter<VeltaRioAdapter.RowHolder>() {

    class RowHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The slides are read once, at construction, from the home feature; submit does not refresh
     * them.
     */
    private val heroSlides = LiveDataHolder(MutableLiveData(AppManager.getHomeFeature()?.heroSlides.orEmpty()))

    fun submit(items: List<Startup.Station.Feature>) {
        features = items
        /**
         * Rebinds every row, the hero included.
         */
        notifyDataSetChanged()
    }

    override fun release() {
        super.release()
        lifecycleOwner = null
        listener = null
    }

    override fun getItemCount() = features.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) HERO else BELT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = if (viewType == HERO) {
            DataBindingUtil.inflate<HomeHeroLayoutBinding>(inflater, R.layout.home_hero_layout, parent, false).apply {
                setHeroSlides(heroSlides)
                setView(listener as? HeroPagerListener)
                // optionsListener is declared below, but it is set in the constructor, before any
                // row can be created.
                setVm(ViewModelHelper.obtainViewModel(this@VeltaRioAdapter, HomeHeroOptionsVM::class).also { it.setView(optionsListener) })
            }
        } else {
            // Uses the same index rule as ContentBeltAdapter: THEME_TWO and THEME_THREE have their
            // own belt layouts, and any other type uses theme one.
            val layout = when (layoutType) {
                Startup.LayoutType.THEME_TWO -> R.layout.home_content_belt_theme_two
                Startup.LayoutType.THEME_THREE -> R.layout.home_content_belt_theme_three
                else -> R.layout.home_content_belt_theme_one
            }
            DataBindingUtil.inflate<HomeBeltBinding>(inflater, layout, parent, false).apply {
                setLayoutType(layoutType)
                setView(listener as? Host)
            }
        }
        // Release clears the owner, so rows created after it bind without one.
        binding.lifecycleOwner = lifecycleOwner
        return RowHolder(binding)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        (holder.binding as? HomeBeltBinding)?.setVm(features[position - 1])
        // The hero's buttons follow the first slide and what plays now.
        (holder.binding as? HomeHeroLayoutBinding)?.vm?.apply {
            // Only the first slide is applied; with no slides, the previous slide state stays.
            heroSlides.value?.value?.firstOrNull()?.let { onSlideChanged(it) }
            buildActions(MetaDataHelper.getMetaDataState())
        }
    }

    /** The hero's buttons open what they name through the screen; more info opens the tracks played. */
    private val optionsListener = object : HomeHeroOptionsVM.Listener {
        override fun onAction(type: ActionType) {
            // After release the listener is null, so every action is dropped.
            val hero = listener as? HeroPagerListener ?: return
            when (type) {
                ActionType.SHARE -> hero.onShare()
                ActionType.TEXT_US -> hero.onTextUs()
                ActionType.CALL_US -> hero.onCallUs()
                ActionType.EMAIL_US -> hero.onEmailUs()
                ActionType.WHATS_APP -> hero.onWhatsApp()
                ActionType.RECORD_MESSAGE -> hero.onRecordMessage()
                // Missing player info gives a null image and an empty title and subtitle.
                ActionType.MORE -> hero.onMore(ConsentItemType(AppManager.playerInfo?.image, null, null,
                    AppManager.playerInfo?.title ?: "", AppManager.playerInfo?.subTitle ?: ""))
                // Opens nothing unless there is a TRACK feature, a current now-playing entry and a
                // screen that is a Host.
                ActionType.MORE_INFO -> AppManager.getFeaturesByType(Startup.FeatureType.TRACK).firstOrNull()?.let { tracks ->
                    TracksFeedRepo.getCurrentNowPlaying()?.let { (listener as? Host)?.onTrackClick(tracks, it) }
                }
                else -> {}
            }
        }
    }

    private companion object {
        /**
         * These are the row view types, and only position 0 is HERO.
         */
        const val HERO = 0
        const val BELT = 1
    }
}
