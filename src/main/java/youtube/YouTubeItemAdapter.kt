/*
 * Lists the items of one YouTube feed in a RecyclerView. Each row is a data-binding layout chosen
 * by the theme, with the item set as its vm variable, and taps go to the listener's
 * onItemSelected. release drops the listener, context and lifecycle owner, so rows made after it
 * get no lifecycle owner and taps do nothing.
 */
package youtube

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import collapsing.CollapsibleAdapter
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import recycler.BaseRecyclerView

/**
 * The videos of one YouTube feed, a row each in the feature's theme; a tapped row is handed to the
 * listener until release.
 */
class YouTubeItemAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    private var items: List<YouTubeItem>,
    private val feature: Startup.Station.Feature,
    private var listener: CollapsibleAdapter.CollapseListener?
) : BaseRecyclerView.StoreAdapter<YouTubeItemAdapter.ItemViewHolder>(), CollapsibleAdapter {

    fun updateItems(items: List<YouTubeItem>) {
        this.items = items
        // The whole list is rebound, since no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun release() {
        super.release()
        listener = null
        context = null
        lifecycleOwner = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layout = when (theme) {
            Startup.LayoutType.THEME_TWO -> R.layout.yt_item_theme_two
            Startup.LayoutType.THEME_THREE -> R.layout.yt_item_theme_three
            else -> R.layout.yt_item_theme_one
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false)
        // This is null after release, and the binding then does not observe lifecycle-aware data.
        binding.lifecycleOwner = lifecycleOwner
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setVariable(generated.BR.vm, item)
        // The item is captured at bind time, while the listener is read at tap time.
        holder.itemView.setOnClickListener { listener?.onItemSelected(item) }
    }

    override fun getItemCount() = items.size

    class ItemViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
