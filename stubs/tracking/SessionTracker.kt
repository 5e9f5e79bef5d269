package tracking

/** Stand-in for the analytics SDK's session tracking (see analytics.Analytics): reset() starts a new session. */
object SessionTracker {
    var sessions = 1
        private set

    fun reset() {
        sessions++
    }
}
