package newsadapter

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.news.NewsItem

/**
 * Argument order is new list first, then old list; updateItems passes them in that order.
 */
class NewsDiffCallback(
    private val newItems: List<NewsItem>,
    private val oldItems: List<NewsItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }


    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].guid == newItems[newItemPosition].guid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents count as equal whenever ids match, so an item whose id is unchanged is never
        // reported as changed.
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

}
