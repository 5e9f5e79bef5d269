/*
 * Builds a send-multiple intent carrying recipients, subject, body and attachments, then opens the
 * system chooser with read access granted on the attached URIs.
 */
package zl

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands an e-mail with attachments to the user's mail app. */
class EmailSender(private val recipients: List<String>, private val subject: String, private val body: String, private val attachments: ArrayList<Uri>) {
    fun send(context: Context) {
        // Every attachment is declared as CSV.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/csv")
            .putExtra(Intent.EXTRA_EMAIL, recipients.toTypedArray())
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser is titled with the subject, and the new-task flag lets a context that is not
        // an activity start it.
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
