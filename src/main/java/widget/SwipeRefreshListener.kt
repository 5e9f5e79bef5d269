/*
 * A single callback, with no arguments, for a pull-to-refresh gesture.
 */
package widget

/**
 * Told when the user pulls an AIMSwipeToRefreshLayout to refresh.
 */
interface SwipeRefreshListener {
    fun onRefresh()
}
