/*
 * Clears the WebView cookies and then releases the shared web session.
 */
package cleanup

import android.webkit.CookieManager
import navigation.WebViewSession

/** Ends the web session on logout: the pages' cookies and the web screen's page state go. */
class SessionCleaner {
    fun clear() {
        // runCatching keeps a cookie failure from skipping the session release.
        runCatching { CookieManager.getInstance().removeAllCookies(null) }
        WebViewSession.release()
    }
}
