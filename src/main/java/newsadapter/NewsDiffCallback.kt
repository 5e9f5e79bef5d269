/*
 * Tells DiffUtil how two snapshots of the news list differ. Rows match by guid, and a matched row
 * counts as unchanged only when its displayed fields also agree. The constructor takes the new
 * list first and the old list second.
 */
package newsadapter

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.news.NewsItem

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
        // An item whose id is unchanged is reported as changed when its title, text, image or date is.
        val old = oldItems[oldItemPosition].item
        val new = newItems[newItemPosition].item
        // Checking the guid again here means a pair with different guids reports false even when
        // all four fields are equal.
        return areItemsTheSame(oldItemPosition, newItemPosition) && old.title == new.title &&
            old.description() == new.description() && old.imageUrl == new.imageUrl && old.pubDate() == new.pubDate()
    }

}
