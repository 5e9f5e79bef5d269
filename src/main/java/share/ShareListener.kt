/*
 * Receives an ItemListener that can carry out a page's share.
 */
package share

import contact.ItemListener

/** A page's request to share an item. */
interface ShareListener {
    fun onShareTask(shareTask: ItemListener)
}
