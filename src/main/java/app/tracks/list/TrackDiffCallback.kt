package app.tracks.list

import androidx.recyclerview.widget.DiffUtil
import favourites.Favourite

/**
 * The new list comes first and the old list second; TrackListAdapter passes them in this order.
 */
class TrackDiffCallback(
    private val newTracks: List<Favourite>,
    private val oldTracks: List<Favourite>
) : DiffUtil.Callback() {

    //region DiffUtil.Callback
    // Size of the old list
    override fun getOldListSize(): Int {
        return oldTracks.size
    }

    // Size of the new list
    override fun getNewListSize(): Int {
        return newTracks.size
    }

    // Delegates to the id comparison below
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    // Items match when their ids are equal
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Compares only theId, so two tracks with the same id count as equal even if other fields
        // differ.
        return oldTracks[oldItemPosition].theId == newTracks[newItemPosition].theId
    }
    //endregion

}
