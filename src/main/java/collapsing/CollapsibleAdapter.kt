/*
 * Holds the listener a video list calls with the tapped YouTubeItem.
 */
package collapsing

import com.renvolia.templateapp.core.youtube.YouTubeItem

/**
 * A list of videos whose rows are tapped to open the video.
 */
interface CollapsibleAdapter {
    interface CollapseListener {
        fun onItemSelected(item: YouTubeItem)
    }
}
