package analytics

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import com.renvolia.templateapp.core.startup.Startup

/**
 * Stand-in for the analytics and push-topic SDK. Nothing leaves the device: tracked events are
 * kept in [events] (in order), viewed screens are counted, and the push service offers the topics
 * named in [topicNames] (none unless a test sets some); a topic's field is its subscription.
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
        // The screen on top adds its own parameters to every event, as the SDK asks it to.
        (com.renvolia.framework.lifecycle.AppLifecycleManager.topFragment as? AnalyticsEventListener)?.onAnalyticsEvent(event)
        events.add(event)
    }

    /** The screens shown, by class name, in order. */
    val screens = mutableListOf<String>()

    fun trackFragment(fragment: Fragment) {
        screens.add(fragment.javaClass.simpleName)
    }

    /** A content selection a push or deep link made, waiting for its screen; none arrive in this build. */
    class PendingSelection(val feature: Startup.Station.Feature?)

    private var pendingSelection: PendingSelection? = null

    fun getPendingSelection(): PendingSelection? = pendingSelection

    fun clearPendingSelection(selection: PendingSelection) {
        if (pendingSelection === selection) pendingSelection = null
    }

    fun trackCmpComplete() {
        cmpCompleted = true
    }

    /** The launch payload (a push or a deep link) as the SDK reads it: the extras by key. */
    fun fromBundle(bundle: Bundle): Map<String, String?> = bundle.keySet().associateWith { bundle.get(it)?.toString() }

    /** A push topic the user can follow: [observable] holds whether it is subscribed. */
    class NotificationTopic(val name: String) {
        private val subscribed = ObservableField(false)
        fun observable(): ObservableField<Boolean> = subscribed
    }

    var topicNames: List<String> = emptyList()
    private val topics = mutableMapOf<String, NotificationTopic>()
    var viewsTracked = 0
        private set

    fun trackView() {
        viewsTracked++
    }

    fun pushTopics(): List<NotificationTopic> = topicNames.map { topics.getOrPut(it) { NotificationTopic(it) } }

    fun clearPushTopics() {
        topics.values.forEach { it.observable().set(false) }
    }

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

/** A screen that adds its own parameters to each event tracked while it is on top. */
interface AnalyticsEventListener {
    fun onAnalyticsEvent(event: AnalyticsEvent)
}
