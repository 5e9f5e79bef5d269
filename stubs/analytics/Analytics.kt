package analytics

import android.os.Bundle

/**
 * Stand-in for the analytics and push-topic SDK. Nothing leaves the device: tracked events are
 * kept in [events] (in order), and the push service offers no topics.
 */
object Analytics {
    enum class EventType {
        EXTERNAL_NAVIGATION, CONTACT_EMAIL_SENT, CONTACT_SEND_SMS_SENT, CONTACT_CALL_SENT, CONTACT_WHATS_APP_SENT,
        ARTICLE_ITEM_SHARE, CAST_DEVICES_PRESENT, NO_CAST_DEVICES_PRESENT, CAST_DEVICE_CONNECTED,
        CAST_DEVICE_DISCONNECTED, PROGRESS, CAR_DIRECTORY_NAVIGATION
    }

    enum class EventParam { EXTERNAL_URL, STATION_NAME, ARTICLE_TITLE }

    val events = mutableListOf<AnalyticsEvent>()
    var cmpCompleted = false
        private set

    fun track(event: AnalyticsEvent) {
        events.add(event)
    }

    fun trackCmpComplete() {
        cmpCompleted = true
    }

    /** The launch payload (a push or a deep link) as the SDK reads it: the extras by key. */
    fun fromBundle(bundle: Bundle): Map<String, String?> = bundle.keySet().associateWith { bundle.get(it)?.toString() }

    fun pushTopics(): List<String> = emptyList()

    fun clearPushTopics() {}

    // The user's analytics choice, kept in the app's preferences; opted in until they choose.
    private const val OPTED_IN = "analytics_opted_in"

    fun isOptedInDefault(): Boolean = true

    fun isOptedIn(): Boolean = appcore.ScopeHolder.prefs()?.preferences()?.getBoolean(OPTED_IN, isOptedInDefault()) ?: isOptedInDefault()

    fun setOptedIn(optedIn: Boolean) {
        appcore.ScopeHolder.prefs()?.preferences()?.edit()?.putBoolean(OPTED_IN, optedIn)?.apply()
    }

    fun reset() {
        events.clear()
        appcore.ScopeHolder.prefs()?.preferences()?.edit()?.remove(OPTED_IN)?.apply()
    }
}

/** One tracked event: its type, the screen it came from and its parameters. */
class AnalyticsEvent(val type: Analytics.EventType, val screen: Class<*>?) {
    val params = mutableMapOf<Analytics.EventParam, String>()

    /** The car's events (Android Auto) and their parameters. */
    enum class Action { CAR_DIRECTORY_NAVIGATION }
    enum class Key { CAR_DIRECTORY_NAME }
    val parameters = mutableMapOf<Key, String>()
}
