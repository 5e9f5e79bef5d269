/*
 * Publishes the newly chosen station's id with setValue, so callers must be on the main thread,
 * and a late observer gets the last id.
 */
package events

import androidx.lifecycle.MutableLiveData

/** Tells whoever observes [changed] the id of the station the user has just switched to. */
object StationChangeNotifier {
    val changed = MutableLiveData<String>()

    fun onStationChanged(id: String) {
        changed.value = id
    }
}
