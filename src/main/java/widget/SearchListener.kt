/*
 * Two callbacks a search view calls: one on submit and one on each text change.
 */
package widget

/**
 * Receives the query events of an AIMSearchView; true means the event was handled.
 */
interface SearchListener {
    fun onQueryTextSubmit(query: String?): Boolean
    fun onQueryTextChange(newText: String?): Boolean
}
