/*
 * Maps a station, hero type, feature or feed to the id of a drawable bundled with the app. Each
 * class builds a name from its ids and hands it to drawableNamed, which cleans the name and looks
 * it up in the app's resources.
 */
package resources

import app.content.AppManager

import com.renvolia.templateapp.core.startup.Startup

/** The bundled drawable for a station's logo (station_logo_<station>), or null. */
class StationLogoRes(private val stationId: String) {
    fun resolve(): Int? = drawableNamed("station_logo_$stationId")
}

/** The bundled hero image of a station for a hero type (hero_<station>_<type>), or null. */
class HeroImageRes(private val stationId: String, private val heroType: Startup.HeroType) {
    fun resolve(): Int? = drawableNamed("hero_${stationId}_${heroType.name}")
}

/** The bundled icon of a station's feature (feature_icon_<station>_<feature>), or null. */
class FeatureIconRes(private val stationId: String, private val featureId: String) {
    fun resolve(): Int? = drawableNamed("feature_icon_${stationId}_$featureId")
}

/** The bundled image of a feature's feed (feed_image_<station>_<feature>_<feed>), or null. */
class FeedImageId(private val stationId: String, private val featureId: String, private val feedId: String) {
    fun resolve(): Int? = drawableNamed("feed_image_${stationId}_${featureId}_$feedId")
}

// Resource names allow only lower-case letters, digits and underscores.
private fun drawableNamed(name: String): Int? {
    val context = AppManager.context ?: return null
    // Example: station "Radio-1" with feature "News" gives "feature_icon_radio_1_news", and an
    // enum name such as a hero type's is lower-cased too.
    val resName = name.lowercase().replace(Regex("[^a-z0-9_]"), "_")
    // getIdentifier answers 0 for an unknown name, which becomes null here; a null
    // AppManager.context has already returned null above.
    return context.resources.getIdentifier(resName, "drawable", context.packageName).takeIf { it != 0 }
}
