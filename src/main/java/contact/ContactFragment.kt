/*
 * When the view is created, this fragment builds the contact list from AppManager's station
 * details and hands it to the recycler binding with itself as the listener. On a tap it re-reads
 * the matching value from AppManager and starts the e-mail, SMS, dial or WhatsApp intent.
 */
package contact

import android.os.Bundle
import android.view.View
import mvvm.ViewCallbackFragment
import app.actions.ContactListListener
import app.actions.setContacts
import app.binding.FragmentContactsBinding
import app.content.AppManager
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import contacts.Contact

/**
 * The CONTACT feature: a grid of the ways to reach the station the config gives (e-mail, text
 * with the station's prefix, call, WhatsApp); a tap opens the matching app.
 */
class ContactFragment : ViewCallbackFragment(R.layout.fragment_contacts), ContactListListener {

    private val binding: FragmentContactsBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerContacts.setContacts(contacts(), viewLifecycleOwner, this, true)
    }

    private fun contacts(): List<Contact> {
        val strings = LanguagesFeedRepo.strings
        // Each entry appears only when its value is non-null and non-empty. Entries keep the order
        // e-mail, SMS, call, WhatsApp, and with none set the grid is empty. No entry has an image.
        return listOfNotNull(
            AppManager.email?.takeIf { it.isNotEmpty() }?.let { Contact(strings.options_menu_email, null, Contact.Type.EMAIL) },
            AppManager.getSmsNumber()?.takeIf { it.isNotEmpty() }?.let { Contact(strings.options_menu_sms, null, Contact.Type.SMS) },
            AppManager.telephone?.takeIf { it.isNotEmpty() }?.let { Contact(strings.options_menu_call_studio, null, Contact.Type.CALL) },
            AppManager.getWhatsApp()?.takeIf { it.isNotEmpty() }?.let { Contact(strings.options_menu_whatsapp, null, Contact.Type.WHATSAPP) }
        )
    }

    override fun onContactClicked(contact: Contact) {
        val context = requireActivity()
        when (contact.type) {
            // The values are read again at tap time, because a Contact carries only a title and a
            // type. A value cleared since the grid was built makes the tap a no-op.
            Contact.Type.EMAIL -> AppManager.email?.let { ContactEmail(arrayOf(it)).send(context) }
            // A missing SMS prefix gives an empty message body.
            Contact.Type.SMS -> AppManager.getSmsNumber()?.let { ContactPhone(it).sendSms(context, AppManager.getSmsPrefix() ?: "") }
            Contact.Type.CALL -> AppManager.telephone?.let { ContactPhone(it).call(context) }
            Contact.Type.WHATSAPP -> AppManager.getWhatsApp()?.let { ContactWhatsApp(it).send(context) }
        }
    }
}
