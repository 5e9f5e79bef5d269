package app.tracks.list

import androidx.recyclerview.widget.DiffUtil
import app.tracks.model.FavouriteTrack

/**
 * The new list comes first and the old list second; TrackListAdapter passes them in this order.
 */
class TrackDiffCallback(
    private val newTracks: List<FavouriteTrack>,
    private val oldTracks: List<FavouriteTrack>
) : DiffUtil.Callback() {

    //region DiffUtil.Callback
    // Size of the old list
    override fun e(): Int {
        return oldTracks.size
    }

    // Size of the new list
    override fun d(): Int {
        return newTracks.size
    }

    // Delegates to the id comparison below
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return b(oldItemPosition, newItemPosition)
    }

    // Items match when their ids are equal
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Compares only theId, so two tracks with the same id count as equal even if other fields
        // differ.
        return oldTracks[oldItemPosition].theId == newTracks[newItemPosition].theId
    }
    //endregion

}
