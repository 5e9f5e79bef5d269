/*
 * Lists the calls the article pager makes on its activity, beside what the component provider
 * supplies.
 */
package newsdetail

import ui.hilt.ComponentProvider

/** The screen the article pager runs in. */
interface NewsHost : ComponentProvider {
    fun setPendingRefresh(pendingRefresh: Boolean)
    fun onContentReady()
    fun setLandscape()
    fun setupToolbar()
}

/** The screen that articles tapped in its lists open in. */
interface ItemClickListener
