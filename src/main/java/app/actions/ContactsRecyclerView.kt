/*
 * Binds a contact list to a ContactsRecyclerView. It builds a ContactsAdapter when a lifecycle
 * owner is given and adds bottom padding when divides is set. Releasing the adapter is tied to the
 * listener's disposables.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.view.ContactsRecyclerView
import contacts.Contact
import disposables.Disposable
import kotlin.math.roundToInt
import ui.contacts.ContactsAdapter

fun ContactsRecyclerView.setContacts(
    list: List<Contact>?,
    lifecycleOwner: LifecycleOwner?,
    listener: ContactListListener?,
    divides: Boolean
) {
    // With no lifecycle owner, no adapter is set, but the padding and the disposal below still
    // apply.
    if (lifecycleOwner != null) {
        // A null list becomes an empty one. The listener is passed to the adapter even when it is
        // null.
        val itemsAdapter = ContactsAdapter(
            context,
            lifecycleOwner,
            list ?: emptyList(),
            listener
        )
        setContactsAdapter(itemsAdapter)
    }

    // The bottom padding, with clipToPadding off, lets rows draw into the padded area, so the last
    // row can scroll up past it.
    if (divides) {
        // getDimension returns pixels as a float, so 20.6 would round to 21. The left, top and
        // right padding stay as they are.
        val bottomPadding = context.resources.getDimension(R.dimen.list_bottom_padding)
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding.roundToInt())
        clipToPadding = false
        clipChildren = false
    }

    // releaseAdapter runs when the listener disposes its disposables.
    listener?.apply {
        this.addDisposable(object : Disposable {
            override fun dispose() {
                releaseAdapter()
            }
        })
    }
}
