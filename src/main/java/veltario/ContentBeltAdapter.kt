/*
 * Provides the shared adapter behind home belts. Subclasses supply the list and a toItem mapping.
 * This class inflates one layout chosen by layout type and binds a fresh BeltItem to it on each
 * bind. BeltItem adapts plain values and a click lambda to the HomeBeltItem that the layouts bind
 * to.
 */
package veltario

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeBeltItem
import app.binding.HomeBeltItemBinding
import com.renvolia.templateapp.core.startup.Startup
import recycler.BaseRecyclerView

/** What a belt item shows and what a tap on it does. */
class BeltItem(
    private val image: String?,
    private val title: String?,
    private val subtitle: String?,
    private val onClick: () -> Unit
) : HomeBeltItem {
    override fun getImageUrl() = image
    override fun getTitle() = title
    override fun getSubtitle() = subtitle
    override fun onItemClicked() = onClick()
}

/**
 * A home content belt of one feature: its items in the row layout of the layout type's theme
 * (one, two or three), each bound to the [BeltItem] [toItem] makes of it.
 */
abstract class ContentBeltAdapter<T>(
    context: Context,
    private var lifecycleOwner: LifecycleOwner?,
    private val layoutType: Startup.LayoutType,
    protected var items: List<T>,
    private val themeLayouts: IntArray
) : BaseRecyclerView.StoreAdapter<ContentBeltAdapter.Holder>() {

    class Holder(val binding: HomeBeltItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)

    protected abstract fun toItem(item: T, position: Int): BeltItem

    fun updateItems(newItems: List<T>) {
        items = newItems
        // Every row is rebound, since no diff is computed.
        notifyDataSetChanged()
    }

    override fun release() {
        super.release()
        // Rows created after release bind without a lifecycle owner.
        lifecycleOwner = null
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // themeLayouts must hold at least three entries: THEME_TWO reads index 1, THEME_THREE
        // reads index 2, and every other type reads index 0.
        val layout = when (layoutType) {
            Startup.LayoutType.THEME_TWO -> themeLayouts[1]
            Startup.LayoutType.THEME_THREE -> themeLayouts[2]
            else -> themeLayouts[0]
        }
        return Holder(DataBindingUtil.inflate(inflater, layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.lifecycleOwner = lifecycleOwner
        holder.binding.setVm(toItem(items[position], position))
        // Applies the binding at once so a recycled row does not show the previous item for a
        // frame.
        holder.binding.executePendingBindings()
    }
}
