package news.adapter

import androidx.recyclerview.widget.DiffUtil

import com.renvolia.templateapp.core.news.NewsItem

/**
 * The new list comes first and the old list second, which is the reverse of the DiffUtil
 * callback's own naming.
 */
class NewsDiffCallback(
    private val newItems: List<NewsItem>,
    private val oldItems: List<NewsItem>,
    private val limit: Int
) : DiffUtil.Callback() {

    /**
     * Both sizes are capped at limit so the diff covers only the rows the adapter shows. For
     * example, 8 items with a limit of 5 gives 5.
     */
    override fun getOldListSize(): Int = if (oldItems.size < limit) oldItems.size else limit

    override fun getNewListSize(): Int = if (newItems.size < limit) newItems.size else limit

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
            = areContentsTheSame(oldItemPosition, newItemPosition)

    /**
     * Compares the wrapped item id and the title, text, image and date, so an edit that keeps the
     * same id still dispatches a change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition].item
        val new = newItems[newItemPosition].item
        return old.id == new.id && old.title == new.title && old.description() == new.description() &&
            old.imageUrl == new.imageUrl && old.pubDate() == new.pubDate()
    }

}
