/*
 * Feeds social items from a LiveDataHolder into a SocialItemAdapter and keeps the view's empty
 * state in step with them. The current list is shown at once. After that, an observer registered
 * with observeForever pushes each later list into both the adapter and updateEmptyState. A forever
 * observer is tied to no lifecycle, so its removal goes through the disposable added at the end.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView
import disposables.Disposable
import social.SocialItemAdapter

fun bindEmptyStateSocialItems(
        view: EmptyStateSocialItemRecyclerView,
        feature: Startup.Station.Feature?,
        social: LiveDataHolder<List<SocialItem>>?,
        size: Int?,
        owner: LifecycleOwner?,
        refreshListener: SocialItemListener?,
        isNested: Boolean
) {
    if (owner != null) {
        // Nothing is bound without a feature, because every updateEmptyState call needs it.
        if (feature == null) return

        var observer: Observer<List<SocialItem>?>? = null
        // social.value is the LiveData itself and its value is the current list. It is read here
        // so the view is filled before any observer callback.
        val items: List<SocialItem> = social?.value?.value ?: emptyList()
        view.updateEmptyState(items, feature, size)

        val socialAdapter = SocialItemAdapter(view.context, LanguagesFeedRepo.getStrings(), owner, items, refreshListener)
        // A null emission is treated as an empty list, so the empty state is shown instead of
        // stale rows.
        val itemsObserver =
            Observer<List<SocialItem>?> { list ->
                val socialItems = list ?: emptyList()
                socialAdapter.updateItems(socialItems)
                view.updateEmptyState(socialItems, feature, size)
            }
        social?.value?.observeForever(itemsObserver)
        // Kept in a variable so the disposable below removes the same observer instance that was
        // registered.
        observer = itemsObserver
        view.setAdapter(socialAdapter)

        if (isNested) view.applyNestedLayout()

        // Cleanup runs only through refreshListener's disposable. Without a refresh listener, this
        // code never passes the observer to removeObserver.
        refreshListener?.let { listener ->
            listener.addDisposable(object : Disposable {
                override fun dispose() {
                    observer?.let { o -> social?.value?.removeObserver(o) }
                }
            })
        }
    }
}
