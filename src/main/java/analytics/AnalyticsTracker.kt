/*
 * Builds an event whose type has the action's name, and hands events on to Analytics.track.
 */
package analytics

/** Tracks the car's events through Analytics. */
object AnalyticsTracker {
    fun createEvent(action: AnalyticsEvent.Action): AnalyticsEvent? = AnalyticsEvent(Analytics.EventType.valueOf(action.name), null)

    fun track(event: AnalyticsEvent) = Analytics.track(event)
}
