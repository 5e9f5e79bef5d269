/*
 * openFeature passes null as the item, so openItem receives a null item whenever a feature is
 * opened on its own.
 */
package app.navigation

import com.renvolia.templateapp.core.startup.Startup

/** Opens the screen of a feature (a menu entry); the home screen's view model decides which by the feature's type. */
interface PageIndexer {
    fun openItem(feature: Startup.Station.Feature?, item: Any?)

    fun openFeature(feature: Startup.Station.Feature) = openItem(feature, null)
}
