/*
 * Joins the contact click listener with ViewCallback into one type.
 */
package app.actions;

import ui.contacts.ContactsAdapter;
import mvvm.ViewCallback;

public interface ContactListListener extends ContactsAdapter.ContactClickListener, ViewCallback {
}
