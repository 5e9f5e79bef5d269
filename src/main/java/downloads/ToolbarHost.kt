package downloads

import ui.hilt.ComponentProvider

/** The on-demand screen as its pages and toolbar see it: it hands out its navigator and opens a search. */
interface ToolbarHost : ComponentProvider {
    fun openSearch(query: String, filterTag: String?)
}
