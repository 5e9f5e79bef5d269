/*
 * Declares the outward navigation a screen can request: the external browser, the in-app web view,
 * another station by id, and the store.
 */
package navigation

import app.ui.Payload

/** The ways out of a screen: the browser, the in-app web view, another station, the store. */
interface PlayerNavigator {
    fun openExternalUrl(url: String)
    fun openWebView(webUrl: String, title: String?)
    fun onWebLinkClicked(webUrl: String, title: String?)
    fun openStationId(stationId: String, payload: Payload?)
    fun openPlayStore()
}
