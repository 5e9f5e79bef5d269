/*
 * Holds the Contact that setContact gives it and exposes that contact's title and image url for
 * binding. Both getters read null until a contact is set.
 */
package com.renvolia.templateapp.viewmodel.adapter.contacts

import app.viewmodel.BaseViewModel
import contacts.Contact

/** One cell of the contacts grid: the contact's title and icon; a tap goes to the listener. */
class ContactVM : BaseViewModel<ContactVM.Listener>() {

    interface Listener {
        fun onContactClicked(contact: Contact)
    }

    private var contact: Contact? = null

    fun setContact(contact: Contact) {
        this.contact = contact
    }

    fun getTitle(): String? = contact?.title

    fun getImageUrl(): String? = contact?.imageUrl

    fun onClick() {
        // Does nothing before setContact has run or while no listener is attached.
        contact?.let { view?.onContactClicked(it) }
    }
}
