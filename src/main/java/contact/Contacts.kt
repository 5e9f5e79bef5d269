package contact

import android.content.Context
import android.content.Intent
import android.net.Uri

/** An email to the station, to the given addresses. */
class ContactEmail(val addresses: Array<String>) {
    fun send(context: Context) = context.startExternal(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, addresses)
    )
}

/** The station's phone number: a call or a text. */
class ContactPhone(val number: String) {
    fun call(context: Context) = context.startExternal(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))

    fun sendSms(context: Context, message: String) = context.startExternal(
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")).putExtra("sms_body", message)
    )
}

/** The station's WhatsApp number, opened in a chat. */
class ContactWhatsApp(val number: String) {
    fun send(context: Context) = context.startExternal(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number.filter { it.isDigit() }))
    )
}

/** Starts another app's screen; from a non-activity context it opens in a new task. */
private fun Context.startExternal(intent: Intent) {
    if (this !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
