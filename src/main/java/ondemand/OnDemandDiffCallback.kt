/*
 * Compares the adapter's old and new on-demand lists for DiffUtil, matching rows by guid; the
 * constructor takes the new list first.
 */
package ondemand

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.od.ODItem

class OnDemandDiffCallback(private val newItems: List<ODItem>, private val oldItems: List<ODItem>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].guid == newItems[newItemPosition].guid
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Contents count as equal whenever guids match, so a row keeping its guid is not rebound by
     * the diff even when other fields changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
