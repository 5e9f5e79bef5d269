/*
 * Shows at most five episodes in a RecyclerView, inflating one of three themed row layouts chosen
 * once from the theme passed in. Each bind gets a VeltaRioScheduleEpisodeVM from ViewModelHelper,
 * registers the adapter as its view and sets it up with the episode and feature. Clicks reported
 * by that VM are forwarded to the OnEpisodeClickListener. submitEpisodes replaces the list through
 * a DiffUtil pass capped at the same five entries, and release drops the listener, lifecycle owner
 * and context.
 */
package app.schedule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.binding.ThemeOneBinding
import app.binding.ThemeThreeBinding
import app.binding.ThemeTwoBinding
import app.content.ViewModelHelper
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM
import app.util.ContextChecks
import com.renvolia.templateapp.R
import recycler.BaseRecyclerView

/**
 * episodes and listener are var because submitEpisodes replaces the list and release clears the
 * listener.
 */
class VeltaRioScheduleAdapter(
    context: Context?,
    lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    private var episodes: List<Episode>,
    private val feature: Startup.Station.Feature,
    private var listener: OnEpisodeClickListener?
) : BaseRecyclerView.StoreAdapter<VeltaRioScheduleAdapter.EpisodeViewHolder>(),
    VeltaRioScheduleEpisodeVM.Listener {

    interface OnEpisodeClickListener {
        fun onEpisodeClick(episode: Episode?)
    }

    private var context: Context? = context
    private var lifecycleOwner: LifecycleOwner? = lifecycleOwner

    /**
     * After this, clicks are dropped by the null-safe call in onItemClick, and rows created later
     * get no lifecycle owner for their bindings.
     */
    override fun release() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    /*************************************************************************************
     * VIEW HOLDERS
     *************************************************************************************/

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        // position stays below getItemCount, which never exceeds episodes.size, so this index is
        // in range.
        val episode: Episode = episodes[position]
        val vm: VeltaRioScheduleEpisodeVM =
            ViewModelHelper.obtainViewModel(
                this,
                VeltaRioScheduleEpisodeVM::class
            )
        vm.let {
            // Registers the adapter as the VM's view so that the VM's click callback reaches
            // onItemClick. This is done before setup and before the holder binds the VM.
            it.setView(this)
            it.setup(theme, episode, feature)
        }
        holder.bindViewModel(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is not used: every row uses the layout for the theme given at construction. Any
        // theme other than THEME_THREE or THEME_TWO gets the theme one layout.
        return when (theme) {
            Startup.LayoutType.THEME_THREE -> {
                val binding =
                    DataBindingUtil.inflate<ThemeThreeBinding>(
                        layoutInflater,
                        R.layout.home_content_belt_schedule_item_view_theme_three,
                        parent,
                        false
                    )
                // Lets LiveData expressions in the layout observe with this owner; after release
                // the owner is null.
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(binding)
            }
            Startup.LayoutType.THEME_TWO -> {
                val binding =
                    DataBindingUtil.inflate<ThemeTwoBinding>(
                        layoutInflater,
                        R.layout.home_content_belt_schedule_item_view_theme_two,
                        parent,
                        false
                    )
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(binding)
            }
            else -> {
                val binding =
                    DataBindingUtil.inflate<ThemeOneBinding>(
                        layoutInflater,
                        R.layout.home_content_belt_schedule_item_view_theme_one,
                        parent,
                        false
                    )
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(binding)
            }
        }
    }

    fun submitEpisodes(newList: List<Episode>) {
        // The old list must still be in episodes here, so the diff is computed before the field is
        // replaced. The cap of 5 matches getItemCount.
        val diffResult: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(
                EpisodeDiffCallback(
                    newList,
                    this.episodes,
                    5
                )
            )
        // Assigned before dispatchUpdatesTo so that the notify calls and the binds they trigger
        // already read the new list.
        this.episodes = newList
        diffResult.dispatchUpdatesTo(this)
    }

    /*************************************************************************************
     * VIEW HOLDERS
     *************************************************************************************/

    abstract class EpisodeViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<VeltaRioScheduleEpisodeVM>(view)

    class ThemeOneViewHolder(private val binding: ThemeOneBinding) :
        EpisodeViewHolder(binding.root) {

        /**
         * Bind this VM to the [binding]
         */
        override fun bindViewModel(vm: VeltaRioScheduleEpisodeVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        /**
         * This is called when the View is recycled, it should cleanup and release data stored
         * as part of the ViewHolder
         */
        override fun recycle() {
            super.recycle()
            // Cleanup our image resources
            val context: Context = binding.root.context
            // Glide.with can throw for a destroyed activity, so clearing is skipped when
            // ContextChecks reports the context destroyed.
            if (!ContextChecks.isDestroyed(context)) {
                Glide
                    .with(context)
                    .clear(binding.image)
            }
        }

    }

    class ThemeTwoViewHolder(private val binding: ThemeTwoBinding) :
        EpisodeViewHolder(binding.root) {

        /**
         * Bind this VM to the [binding]
         */
        override fun bindViewModel(vm: VeltaRioScheduleEpisodeVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        /**
         * This is called when the View is recycled, it should cleanup and release data stored
         * as part of the ViewHolder
         */
        override fun recycle() {
            super.recycle()
            // Cleanup our image resources
            val context: Context = binding.root.context
            // Same destroyed-context guard as in ThemeOneViewHolder before clearing the image
            // request.
            if (!ContextChecks.isDestroyed(context)) {
                Glide
                    .with(context)
                    .clear(binding.image)
            }
        }

    }

    class ThemeThreeViewHolder(private val binding: ThemeThreeBinding) :
        EpisodeViewHolder(binding.root) {

        /**
         * Bind this VM to the [binding]
         */
        override fun bindViewModel(vm: VeltaRioScheduleEpisodeVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        /**
         * This is called when the View is recycled, it should cleanup and release data stored
         * as part of the ViewHolder
         */
        override fun recycle() {
            super.recycle()
            // Cleanup our image resources
            val context: Context = binding.root.context
            // Same destroyed-context guard as in ThemeOneViewHolder before clearing the image
            // request.
            if (!ContextChecks.isDestroyed(context)) {
                Glide
                    .with(context)
                    .clear(binding.image)
            }
        }

    }

    /*************************************************************************************
     * CONTENT BELT SCHEDULE EPISODE VM LISTENER
     *************************************************************************************/

    override fun onItemClick(item: Episode) {
        // Null after release, in which case the click is ignored.
        listener?.onEpisodeClick(item)
    }

    /**
     * Capped at five, the same limit submitEpisodes passes to EpisodeDiffCallback. The two must
     * change together, or the dispatched updates would not match the item count.
     */
    override fun getItemCount(): Int = if (episodes.size < 5) episodes.size else 5

}
