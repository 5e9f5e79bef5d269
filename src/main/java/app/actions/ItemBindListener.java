package app.actions;

import ui.contacts.ContactsAdapter;
import mvvm.ViewCallback;

/**
 * Joins the ContactsAdapter click listener and ViewCallback into one type.
 */
public interface ItemBindListener extends ContactsAdapter.ContactClickListener, ViewCallback {
}
