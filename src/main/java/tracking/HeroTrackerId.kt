/*
 * Hashes the station id and the kind's enum name, so renaming a kind constant changes its id.
 */
package tracking

import com.renvolia.templateapp.core.startup.Startup

/**
 * The tracking id of a station's hero slide kind: the same station and kind always give the same id.
 */
class HeroTrackerId(private val stationId: String, private val heroType: Startup.HeroType) {
    fun compute(): Int = "$stationId/${heroType.name}".hashCode()
}
