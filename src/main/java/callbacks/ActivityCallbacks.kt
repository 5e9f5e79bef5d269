/*
 * Callback contract from a screen's fragments and views to their hosting activity. It covers
 * refresh and load state, dialog outcomes, contact actions, sharing, analytics events, playback
 * and ad events, login, station choice and search. An implementer must answer every method, and
 * nullable parameters such as titles, categories and station ids may arrive as null.
 */
package callbacks

import contact.ContactEmail
import contact.ContactPhone
import contact.ContactWhatsApp

/** What a screen's parts report to the activity that hosts them (BaseActivity answers them all). */
interface ActivityCallbacks {
    fun onEmailAddresses(emailAddresses: Array<String>)
    fun onRefresh()
    fun onLoaded()
    fun onTitleChanged(title: String?)
    fun onResultSelected(result: String?)
    fun onDismissed()
    fun onCancelled()
    fun onFinished()
    fun onRetryRequested()
    fun onForegroundChanged()
    fun onLoginRequested()
    fun onSupportRequested()
    fun onRateRequested()
    fun onPrivacyShown()
    fun onOtherStationsShown()
    fun onSettingsOpened()
    fun onItemShared(category: String?, name: String?)
    fun onEmail(email: ContactEmail)
    /**
     * Unlike onCall, an SMS request carries the message text alongside the phone contact.
     */
    fun onSms(telephone: ContactPhone, message: String)
    fun onCall(telephone: ContactPhone)
    fun onWhatsApp(whatsApp: ContactWhatsApp)
    fun onEventTracked(eventName: String?)
    fun onPlaybackStarted()
    fun onPageChanged(number: Int, total: Int)
    fun onLoginComplete()
    fun onPlaybackError(artist: String?, title: String?, number: Int)
    fun onAdFinished()
    fun onNotificationTapped(artist: String?, title: String?, number: Int)
    fun onNewPlayer()
    fun onStationPicked(stationId: String?)
    fun onLogout()
    fun onContentRefreshed()
    /**
     * Query submission and search requests both carry non-null query text with an optional
     * category.
     */
    fun onQuerySubmitted(query: String, category: String?)
    fun onSearchRequested(query: String, category: String?)
}
