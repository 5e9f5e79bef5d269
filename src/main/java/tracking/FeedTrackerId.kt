package tracking

/** The analytics id of a feed's item list: one number per station, feature and feed. */
data class FeedTrackerId(val stationId: String, val featureId: String, val feedId: String) {
    fun compute(): Int = hashCode()
}
