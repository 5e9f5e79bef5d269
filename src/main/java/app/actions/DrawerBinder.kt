/*
 * Builds a DrawerAdapter from the given menu items, the app style and the menu layout, and
 * installs it on the drawer recycler. A disposable registered with the listener clears the
 * recycler when disposed. Nothing is bound when the lifecycle owner is null, and null items become
 * an empty list.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.view.view.DrawerRecyclerView
import app.content.AppManager
import disposables.Disposable
import drawer.DrawerAdapter
import app.menu.DrawerMenuItem
import navigation.ContentNavigator
import java.util.ArrayList

fun DrawerRecyclerView.bindDrawer(
    drawerItems: ArrayList<DrawerMenuItem>?,
    lifecycleOwner: LifecycleOwner?,
    itemEntryListener: ItemDataListener?,
    contentNavigator: ContentNavigator?
) {
    val drawerRecycler = this
    lifecycleOwner?.let { owner ->
        val style = AppManager.style
        val layout = AppManager.getMenuLayout()
        val drawerAdapter = DrawerAdapter(
            drawerRecycler.context,
            owner,
            drawerItems ?: arrayListOf(),
            style,
            layout,
            contentNavigator,
            itemEntryListener
        )

        drawerRecycler.setDrawerAdapter(drawerAdapter)

        // Without an entry listener, nothing clears the recycler later.
        itemEntryListener?.addDisposable(object : Disposable {
            override fun dispose() {
                drawerRecycler.clear()
            }
        })
    }
}
