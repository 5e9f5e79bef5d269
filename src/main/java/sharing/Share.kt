/*
 * Builds a share task for the station from the language's share text; the callback gets null when
 * that text is null or empty.
 */
package sharing

import android.app.Activity
import app.content.AppManager
import com.renvolia.templateapp.core.languages.Languages
import contact.ItemListener
import share.ShareIntentFactory

/** Shares the current station: the share text with the store link; null when there is no share text. */
fun Languages.Language.Strings.share(callback: (ItemListener?) -> Unit) {
    val text = share?.takeIf { it.isNotEmpty() } ?: return callback(null)
    // Example: "Listen now" with store url u gives "Listen now u", and a null url leaves just the
    // text.
    val body = listOfNotNull(text, AppManager.getPlayStoreUrl()).joinToString(" ")
    callback(object : ItemListener {
        override fun share(activity: Activity, factory: ShareIntentFactory) =
            activity.startActivity(factory.create(AppManager.getCurrentStation()?.name, body))
    })
}
