/*
 * A single-method interface; the caller supplies both the activity and the factory, so
 * implementers need to hold neither.
 */
package contact

import android.app.Activity
import share.ShareIntentFactory

/** Something the user can share: it builds its share intent with the factory and starts it. */
interface ItemListener {
    fun share(activity: Activity, factory: ShareIntentFactory)
}
