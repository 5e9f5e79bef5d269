/*
 * Builds the query only from the three values that are non-null and url-encodes each value.
 */
package appcore

import app.content.AppManager
import app.util.urlEncodeUtf8

import java.net.URL

/**
 * This feed url with the app's dynamic query parameters added: its app token, App Set id and
 * logged-in user id, each when known.
 */
fun URL.withDynamicParameters(): String {
    val params = listOfNotNull(
        AppManager.appToken?.let { "appToken" to it },
        AppManager.appSetId?.let { "appSetId" to it },
        AppManager.loggedInUserId?.let { "userId" to it }
    )
    if (params.isEmpty()) return toString()
    val query = params.joinToString("&") { (key, value) -> "$key=${value.urlEncodeUtf8()}" }
    // Uses & when the url already has a query, so a url ending in ?a=1 with only token t gives
    // ?a=1&appToken=t.
    return toString() + (if (this.query.isNullOrEmpty()) "?" else "&") + query
}
