/*
 * A plain holder; the type alone decides which intent ContactFragment starts when the contact is
 * tapped.
 */
package contacts

/** One way to contact the station, as the contacts grid shows it: its title, icon and kind. */
class Contact(val title: String?, val imageUrl: String?, val type: Type) {
    enum class Type { EMAIL, SMS, CALL, WHATSAPP }
}
