/*
 * Binds a CategoryListAdapter of notification topics to a categories list when a lifecycle owner
 * exists, treating null topics as an empty list.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import app.categories.CategoryListAdapter
import com.renvolia.templateapp.view.view.CategoriesRecyclerView
import disposables.Disposable

fun setCategories(
        view: CategoriesRecyclerView,
        categories: List<Analytics.NotificationTopic>?,
        owner: LifecycleOwner?,
        itemListener: CategoryListListener?
) {
    if (owner != null) {

        view.adapter = CategoryListAdapter(view.context, owner, categories ?: emptyList(), itemListener)
        // Without a listener no disposable is registered, so releaseAdapter is never called from
        // here.
        itemListener?.let { listener ->
            listener.addDisposable(object : Disposable {
                override fun dispose() {
                    view.releaseAdapter()
                }
            })
        }
    }
}
