/*
 * There is one callback per contact channel. Two of them receive a ContactPhone: one for a text
 * message with its body, and one for a call.
 */
package contact

/** A page's requests to contact the station: e-mail, text, call, WhatsApp. */
interface ContactListener {
    fun onEmail(email: ContactEmail)
    fun onTelephoneMessage(telephone: ContactPhone, message: String)
    fun onEmailAddresses(emailAddresses: Array<String>)
    fun onCall(telephone: ContactPhone)
    fun onWhatsApp(whatsApp: ContactWhatsApp)
}
