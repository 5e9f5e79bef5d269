/*
 * Tells DiffUtil how two NowPlaying lists differ. Two entries match only when title, artist and
 * start time are all equal. areItemsTheSame reuses that test, so a track whose fields change is
 * reported as a removal plus an insertion rather than an update.
 */
package tracks.adapter

import androidx.recyclerview.widget.DiffUtil

import com.renvolia.templateapp.core.tracks.NowPlaying

class TrackDiffCallback(
        private val newTracks: List<NowPlaying>,
        private val oldTracks: List<NowPlaying>): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldTracks.size

    override fun getNewListSize(): Int = newTracks.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
            = areContentsTheSame(oldItemPosition, newItemPosition)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int)
            = oldTracks[oldItemPosition].trackTitle == newTracks[newItemPosition].trackTitle &&
            oldTracks[oldItemPosition].trackArtist == newTracks[newItemPosition].trackArtist &&
            oldTracks[oldItemPosition].startTimeMs == newTracks[newItemPosition].startTimeMs

}
