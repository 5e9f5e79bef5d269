package tracking

import analytics.Analytics
import analytics.AnalyticsEvent

/** Stand-in for the analytics SDK's event builder (see analytics.Analytics). */
object AnalyticsEventFactory {
    fun create(type: Analytics.EventType, screen: Class<*>?): AnalyticsEvent = AnalyticsEvent(type, screen)
}
