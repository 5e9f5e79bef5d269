/*
 * Keeps the user's default station id in the app preferences and turns it back into a station
 * through AppManager.
 */
package stations

import app.content.AppManager
import appcore.ScopeHolder
import com.renvolia.templateapp.core.startup.Startup

/**
 * The default-station step of the start-up: asked when the config lets the user choose and no
 * choice is saved (under default_station_id, by the selection screen).
 */
object DefaultStationManager {
    private const val DEFAULT_STATION_ID = "default_station_id"

    /**
     * When the preferences are unavailable, contains yields null, null == false is false, and no
     * selection is asked for.
     */
    fun isSelectionRequired(): Boolean = AppManager.getUserSelectDefaultStation()?.isEnabled == true &&
        ScopeHolder.prefs()?.preferences()?.contains(DEFAULT_STATION_ID) == false

    fun getDefaultStation(): Startup.Station? =
        ScopeHolder.prefs()?.preferences()?.getString(DEFAULT_STATION_ID, null)?.let { AppManager.getStationById(it) }

    fun setDefaultStation(stationId: String) {
        ScopeHolder.prefs()?.preferences()?.edit()?.putString(DEFAULT_STATION_ID, stationId)?.apply()
    }
}
