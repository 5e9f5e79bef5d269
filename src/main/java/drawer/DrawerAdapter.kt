/*
 * Lists the drawer menu entries in a RecyclerView. onCreateViewHolder inflates a grid cell or a
 * list row depending on isGrid. onBindViewHolder sets the entry as the binding's vm variable and
 * then, in code, sets the title colour, icon visibility and fallback icon tint before routing taps
 * to the listener. Both colours are worked out once, when the adapter is built.
 */
package drawer

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.actions.ItemDataListener
import app.binding.MenuGridCellBinding
import app.binding.MenuItemBinding
import app.colors.TextColorDefault
import app.binding.MenuListRowBinding
import app.menu.DrawerMenuItem
import app.util.toColorInt
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import generated.BR
import navigation.ContentNavigator
import recycler.BaseRecyclerView

/**
 * The drawer menu: list rows for the list layouts (without icons for LIST_NO_IMAGES), grid cells for
 * the themed ones, titled in the drawer's text colour. An entry without its own colour takes the style's
 * menu icon colour; a tap goes to the listener.
 */
class DrawerAdapter(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val items: ArrayList<DrawerMenuItem>,
    style: Styles.Style?,
    private val layout: Startup.LayoutType,
    @Suppress("UNUSED_PARAMETER") navigator: ContentNavigator?,
    private val listener: ItemDataListener?
) : BaseRecyclerView.StoreAdapter<DrawerAdapter.Holder>() {

    /**
     * Null when there is no style or it has no menu icon colour; icons then keep their own tint.
     */
    private val defaultColor: Int? = style?.menuIconColor?.toColorInt()
    private val textColor = TextColorDefault().colorInt()

    /**
     * Every layout type other than the two list types counts as grid, so any other type gets grid
     * cells.
     */
    val isGrid: Boolean
        get() = layout != Startup.LayoutType.LIST && layout != Startup.LayoutType.LIST_NO_IMAGES

    class Holder(val binding: ViewDataBinding) : BaseRecyclerView.BaseViewHolder<DrawerMenuItem>(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        DataBindingUtil.inflate(
            LayoutInflater.from(context), if (isGrid) R.layout.menu_grid_cell else R.layout.menu_list_row, parent, false
        )
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.bindViewModel(item)
        holder.binding.lifecycleOwner = owner
        holder.binding.setVariable(BR.vm, item)
        // Runs the pending bindings now, so the layout's own values are applied before the code
        // below changes the same views.
        holder.binding.executePendingBindings()
        (holder.binding as? MenuItemBinding)?.title?.setTextColor(textColor)
        // Both inflated layouts' bindings expose an icon; any other binding gets no icon handling.
        val icon = when (val binding = holder.binding) {
            is MenuListRowBinding -> binding.icon
            is MenuGridCellBinding -> binding.icon
            else -> null
        }
        // LIST_NO_IMAGES hides the icon, and every other layout shows it.
        icon?.visibility = if (layout == Startup.LayoutType.LIST_NO_IMAGES) View.GONE else View.VISIBLE
        // An entry with its own colour keeps the tint its binding gives it; only entries without
        // one get the style colour.
        if (item.iconColor == null && defaultColor != null) {
            icon?.let { ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(defaultColor)) }
        }
        // The listener is set again on each bind, so a recycled row reports its current entry.
        holder.binding.root.setOnClickListener { listener?.onMenuItemSelected(item) }
    }
}
