/*
 * Starts playback of an on-demand belt, with its episodes as the queue.
 */
package odclick

import com.renvolia.templateapp.core.od.ODItem
import player.PlaybackController

/** A tap on an episode in a Home on-demand belt: the belt's episodes become the queue, from the one tapped. */
object ODItemClickListener {
    /**
     * An episode that is not in the list gives -1, which is raised to 0, so playback starts at the
     * first episode.
     */
    fun onItemClick(item: ODItem, items: List<ODItem>) = PlaybackController.play(items, items.indexOf(item).coerceAtLeast(0))
}
