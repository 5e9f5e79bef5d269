/*
 * Declares the contract of a refreshing list and its nested listener type, which has no members.
 */
package refreshing;

/** A list that refreshes its items; its listener is told of the refresh. */
public interface RefreshAdapter {
    interface RefreshListener {
    }
}
