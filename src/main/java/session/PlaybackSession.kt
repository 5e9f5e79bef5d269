/*
 * startedAt is set when the object is first used, and reset moves it to the current time.
 */
package session

/** The listening session: it starts again (a new start time) when the user switches station. */
object PlaybackSession {
    var startedAt: Long = System.currentTimeMillis()
        private set

    fun reset() {
        startedAt = System.currentTimeMillis()
    }
}
