/*
 * The debug dialog's parent implements this; HomeFragment's login button calls it.
 */
package app.home

/** Opens the debug dialog's screens. */
interface DebugNavigator {
    fun showLogin()
}
