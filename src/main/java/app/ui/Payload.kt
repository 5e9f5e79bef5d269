/*
 * Each view and its name are held in androidx's Pair type, not Kotlin's Pair.
 */
package app.ui

import android.view.View
import androidx.core.util.Pair

/** What travels with a station change: the shared-element views and their transition names. */
interface Payload {
    val transitionPairs: List<Pair<View, String>>
}
