/*
 * Lists station feeds, inflating every row from one of three data-binding layouts chosen by the
 * theme given at construction. For each position it obtains an ODChannelListItemViewVM, makes this
 * adapter its host, binds the shared feature and that row's feed, and passes the model to the
 * holder, which sets it on its binding. Selections come back through ChannelItemHost and go to the
 * listener. When a holder is recycled, it cancels any Glide load in its imageView. release drops
 * listener, context and lifecycle owner, so selections made afterwards are ignored.
 */
package app.channellist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.binding.OdChannelItemThemeOneBinding
import app.binding.OdChannelItemThemeThreeBinding
import app.binding.OdChannelItemThemeTwoBinding
import app.content.ViewModelHelper
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM
import app.util.ContextChecks
import com.renvolia.templateapp.R
import recycler.BaseRecyclerView

class ChannelListAdapter(

    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    private val strings: Languages.Language.Strings,
    private val style: Styles.Style,
    private var channels: List<Startup.Station.Feed>,
    private val feature: Startup.Station.Feature,
    private var listener: ChannelSelectListener?

) : BaseRecyclerView.StoreAdapter<ChannelListAdapter.ChannelViewHolder>(), ODChannelListItemViewVM.ChannelItemHost {

    interface ChannelSelectListener {
        fun onChannelSelected(channel: Startup.Station.Feed)
    }

    override fun release() {
        listener = null
        context = null
        lifecycleOwner = null
    }

    /**
     * viewType is ignored because the theme is fixed per adapter, so every holder shares one
     * layout; THEME_TWO and THEME_THREE get their own layouts, and any other value falls back to
     * the theme-one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(parent.context).let { li ->
        when (theme) {
            Startup.LayoutType.THEME_TWO -> {
                // Each cast throws ClassCastException if the layout's generated binding is not the
                // expected class.
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    li, R.layout.od_channel_item_theme_two, parent, false
                ) as OdChannelItemThemeTwoBinding
                // Setting the owner lets the binding observe LiveData; after release it is null
                // for newly created holders.
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(binding)
            }
            Startup.LayoutType.THEME_THREE -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    li, R.layout.od_channel_item_theme_three, parent, false
                ) as OdChannelItemThemeThreeBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    li, R.layout.od_channel_item_theme_one, parent, false
                ) as OdChannelItemThemeOneBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(binding)
            }
        }
    }

    /**
     * The feature is the same for every row, and only the feed changes with position.
     */
    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        channels[position].let { feed ->
            ViewModelHelper.obtainViewModel(this, ODChannelListItemViewVM::class).apply {
                setView(this@ChannelListAdapter)
                bind(feature, feed)
                holder.bindViewModel(this)
            }
        }
    }

    /**
     * Called by a row's view model; after release the listener is null and the selection is
     * dropped.
     */
    override fun onChannelSelected(channel: Startup.Station.Feed) {
        listener?.onChannelSelected(channel)
    }

    override fun getItemCount() = channels.size

    /**
     * Shared base so binding code works for all three theme holders.
     */
    abstract class ChannelViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<ODChannelListItemViewVM>(view)

    class ThemeOneViewHolder(
        private val binding: OdChannelItemThemeOneBinding

        ) : ChannelViewHolder(binding.root) {

        override fun bindViewModel(vm: ODChannelListItemViewVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        /**
         * Clears any pending or shown Glide image so a reused view doesn't show the old channel's
         * picture. The clear is skipped when ContextChecks reports the context destroyed, because
         * Glide.with rejects a destroyed activity.
         */
        override fun recycle() {
            super.recycle()
            binding.root.context.let { context ->
                if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.imageView)
            }
        }
    }

    class ThemeTwoViewHolder(
        private val binding: OdChannelItemThemeTwoBinding

        ) : ChannelViewHolder(binding.root) {

        override fun bindViewModel(vm: ODChannelListItemViewVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        /**
         * Same cleanup as theme one, for this layout's imageView.
         */
        override fun recycle() {
            super.recycle()
            binding.root.context.let { context ->
                if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.imageView)
            }
        }
    }

    class ThemeThreeViewHolder(
        private val binding: OdChannelItemThemeThreeBinding

        ) : ChannelViewHolder(binding.root) {

        override fun bindViewModel(vm: ODChannelListItemViewVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }

        /**
         * Same cleanup as theme one, for this layout's imageView.
         */
        override fun recycle() {
            super.recycle()
            binding.root.context.let { context ->
                if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.imageView)
            }
        }
    }
}
