/*
 * Implemented by whatever handles drawer choices; it receives the entry that was tapped.
 */
package itemdata

import app.menu.DrawerMenuItem

/**
 * Told when a drawer menu entry is tapped.
 */
interface ItemDataCallback {
    fun onMenuItemSelected(menuItem: DrawerMenuItem)
}
