/*
 * Diffs two episode lists for the adapter. It looks only at the first maxItems entries and treats
 * entries as the same item, with unchanged contents, when their seriesId values match.
 */
package app.schedule.adapter

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.schedule.Episode

/**
 * The constructor takes the new list before the old one.
 */
class EpisodeDiffCallback(
    private val newEpisodes: List<Episode>,
    private val oldEpisodes: List<Episode>,
    private val maxItems: Int
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldEpisodes[oldItemPosition].seriesId == newEpisodes[newItemPosition].seriesId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItemPosition, newItemPosition)

    /**
     * With 8 episodes and maxItems 5 this reports 5.
     */
    override fun getNewListSize(): Int =
        if (newEpisodes.size < maxItems) newEpisodes.size else maxItems

    override fun getOldListSize(): Int =
        if (oldEpisodes.size < maxItems) oldEpisodes.size else maxItems

}
