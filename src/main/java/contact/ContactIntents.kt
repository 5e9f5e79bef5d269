/*
 * Each class keeps one contact value and builds a single implicit intent from it, which it starts
 * directly on the given context.
 */
package contact

import android.content.Context
import android.content.Intent
import android.net.Uri

/** An e-mail to the station: opens the mail app with the addresses filled in. */
class ContactEmail(private val addresses: Array<String>) {
    fun send(context: Context) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, addresses))
    }
}

/** The station's telephone number: a call, or a text message starting with [message]. */
class ContactPhone(private val number: String) {
    fun call(context: Context) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    fun sendSms(context: Context, message: String) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")).putExtra("sms_body", message))
    }
}

/** The station's WhatsApp number: opens a chat with it. */
class ContactWhatsApp(private val number: String) {
    fun send(context: Context) {
        // Only the digits are kept; for example, "+1 (555) 010" becomes "1555010" in the wa.me
        // link.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number.filter { it.isDigit() })))
    }
}
