/*
 * Calls back at once with the feed entry's link, or with null when the item has no entry or no
 * link.
 */
package share

import com.renvolia.templateapp.core.od.ODItem

/** Finds the url an episode is shared under: the link of its feed entry (no link-shortening service is configured). */
object ShareHelper {
    fun share(item: ODItem, callback: (url: String?) -> Unit) = callback(item.rssItem?.link)
}
