/*
 * Implemented by the activity that hosts DefaultStationSelectionFragment, which casts its activity
 * to it.
 */
package stationselection

/** The default-station screen's host: the user's choice was stored (or not). */
interface DefaultStationSelectionHost {
    fun onDefaultStationChanged(isDefaultSet: Boolean)
}
