/*
 * Hashes the text "station/feature/feed". String.hashCode is fixed by Java, so the id is stable
 * across runs.
 */
package tracking

/**
 * The tracking id of one feed's content: the same station, feature and feed always give the same id.
 */
class FeedTrackerId(private val stationId: String, private val featureId: String, private val feedId: String) {
    fun compute(): Int = "$stationId/$featureId/$feedId".hashCode()
}
