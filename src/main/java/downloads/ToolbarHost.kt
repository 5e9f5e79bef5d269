/*
 * Implemented by the screen that hosts on-demand pages; pages reach its fragment stack and ask it
 * to open a search with a query and an optional filter tag.
 */
package downloads

import com.renvolia.framework.fragments.MultiStackNavigator
import ui.hilt.ComponentProvider

/**
 * The on-demand screen as its pages and toolbar see it: it hands out its navigator and its fragment
 * stack, and opens a search.
 */
interface ToolbarHost : ComponentProvider {
    val fragments: MultiStackNavigator

    fun openSearch(query: String, filterTag: String?)
}
