package stations

import app.content.AppManager
import appcore.ScopeHolder

/**
 * The default-station step of the start-up: asked when the config lets the user choose and no
 * choice is saved (under default_station_id, by the selection screen).
 */
object DefaultStationManager {
    private const val DEFAULT_STATION_ID = "default_station_id"

    fun isSelectionRequired(): Boolean = AppManager.getUserSelectDefaultStation()?.isEnabled == true &&
        ScopeHolder.prefs()?.preferences()?.contains(DEFAULT_STATION_ID) == false

}
