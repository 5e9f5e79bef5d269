/*
 * Wraps a plain-text ACTION_SEND, which uses the title as subject and the text as body, in a
 * chooser titled with the same title.
 */
package share

import android.content.Intent

/** Builds the system share sheet for a text (a title and a link). */
class ShareIntentFactory {
    fun create(title: String?, text: String): Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text),
        title
    )
}
