/*
 * Joins the non-empty share pieces with spaces and wraps the result in an ItemListener that starts
 * the share intent.
 */
package navigation

import android.app.Activity
import contact.ItemListener
import share.ShareIntentFactory

/** Builds the text an item is shared with: the share text, the title, the station, its Twitter handle and the url. */
object ShareTextBuilder {
    fun buildShareText(shareText: String, title: String?, companyName: String?, twHandle: String?, url: String): ItemListener {
        // For example, "Listen", "Song", "Radio", "@radio" and an empty url give Listen "Song" -
        // Radio @radio. An empty companyName is not skipped and leaves "- ".
        val text = listOfNotNull(
            shareText.ifEmpty { null },
            title?.let { "\"$it\"" },
            companyName?.let { "- $it" },
            twHandle?.ifEmpty { null }?.let { "@" + it.removePrefix("@") },
            url.ifEmpty { null }
        ).joinToString(" ")
        return object : ItemListener {
            override fun share(activity: Activity, factory: ShareIntentFactory) =
                activity.startActivity(factory.create(title, text))
        }
    }
}
