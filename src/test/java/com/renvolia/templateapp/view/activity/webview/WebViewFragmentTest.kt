/*
 * Checks how the web page fragment routes link taps, depending on whether it was created as a news
 * article. Each test hosts the fragment in a bare activity that records external URLs, then calls
 * the page's WebViewClient directly with a fake link request and reads both the return value and
 * what reached the host.
 */
package com.renvolia.templateapp.view.activity.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.fragment.app.FragmentActivity
import app.ui.Payload
import navigation.PlayerNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web screen's page: a web page follows its links, a news article sends them to the browser. */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    /**
     * A minimal navigator host: only openExternalUrl does anything, storing each URL in order so a
     * test can see whether a link left the app.
     */
    class Host : FragmentActivity(), PlayerNavigator {
        val external = ArrayList<String>()
        override fun openExternalUrl(url: String) { external.add(url) }
        override fun openWebView(webUrl: String, title: String?) {}
        override fun onWebLinkClicked(webUrl: String, title: String?) {}
        override fun openStationId(stationId: String, payload: Payload?) {}
        override fun openPlayStore() {}
    }

    /**
     * A fake main-frame GET with a user gesture and no redirect, standing for a plain tap on a
     * link.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * commitNow adds the fragment synchronously, so its view and WebView exist as soon as this
     * returns.
     */
    private fun open(newsArticle: Boolean): Pair<Host, WebViewFragment> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = WebViewFragment.create("http://127.0.0.1:8765/web/one", newsArticle)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return host to page
    }

    @Test
    fun aWebPageLoadsAndFollowsItsLinksInside() {
        val (host, page) = open(newsArticle = false)
        val web = shadowOf(page.webView)
        assertEquals("http://127.0.0.1:8765/web/one", web.lastLoadedUrl)
        // false means the WebView loads the link itself, so an ordinary page keeps its links
        // inside the app.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(page.webView!!, link("http://127.0.0.1:8765/web/two")))
        assertTrue(host.external.isEmpty())
    }

    @Test
    fun aNewsArticleSendsItsLinksToTheBrowser() {
        val (host, page) = open(newsArticle = true)
        // true means the client handled the link itself; the URL is handed to the host's
        // openExternalUrl instead of being loaded.
        assertTrue(shadowOf(page.webView).webViewClient.shouldOverrideUrlLoading(page.webView!!, link("http://127.0.0.1:8765/web/two")))
        assertEquals(listOf("http://127.0.0.1:8765/web/two"), host.external)
    }
}
