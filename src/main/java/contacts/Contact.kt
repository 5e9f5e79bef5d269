package contacts

/** One way to contact the station, as the contacts grid shows it: its title and icon. */
class Contact(val title: String?, val imageUrl: String?)
