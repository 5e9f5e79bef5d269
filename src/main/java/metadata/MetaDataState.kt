/*
 * Classifies what the player currently holds, and derives from that which contact actions apply.
 */
package metadata

import app.content.AppManager
import com.renvolia.templateapp.core.startup.Startup
import player.PlaybackController

/** What the player holds, for the actions offered on it: nothing, the chosen station live, or another item. */
enum class MetaDataState { IDLE, LIVE, OTHER }

object MetaDataHelper {
    fun getMetaDataState(): MetaDataState {
        val service = PlaybackController.currentService ?: return MetaDataState.IDLE
        // LIVE needs the playing service to be a Station with the same stationId as AppManager's
        // current station; anything else playing is OTHER. For example, IDLE allows station
        // contact but not studio contact.
        val live = service is Startup.Station && service.stationId == AppManager.getCurrentStation()?.stationId
        return if (live) MetaDataState.LIVE else MetaDataState.OTHER
    }

    /** The station's contact details are its own: offered unless something else is playing. */
    fun isStationContactable(state: MetaDataState): Boolean = state != MetaDataState.OTHER

    /** The studio is on air while the station plays live. */
    fun isStudioContactable(state: MetaDataState): Boolean = state == MetaDataState.LIVE
}
