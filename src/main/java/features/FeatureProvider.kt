/*
 * Filters the current station's features to the types in pageTypes, keeping the station's order. A
 * type not in that set, including any type added to FeatureType, gets no page.
 */
package features

import app.content.AppManager
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType

/**
 * The pages of the HOME2 layout: the current station's features that have a page of their own
 * (FeaturePagerAdapter), in the station's order.
 */
object FeatureProvider {
    private val pageTypes = setOf(
        FeatureType.HOME2, FeatureType.TRACK, FeatureType.SOCIAL, FeatureType.OTHER_APPS, FeatureType.FAVOURITES,
        FeatureType.YOUTUBE, FeatureType.CONTACT, FeatureType.SLEEP_TIMER, FeatureType.RECORD_AUDIO,
        FeatureType.ON_DEMAND, FeatureType.RSS, FeatureType.STATIONS
    )

    /**
     * Reads AppManager on every call, so the result follows a station switch.
     */
    fun features(): List<Startup.Station.Feature> = AppManager.getCurrentStationFeatures().filter { it.type in pageTypes }
}
