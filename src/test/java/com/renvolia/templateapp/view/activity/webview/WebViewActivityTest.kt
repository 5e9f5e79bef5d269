/*
 * Checks that the web page screen loads the terms URL from the startup feed and shows the intent's
 * title. The languages, styles and startup feeds are loaded from the stub first, because the
 * screen and the URL both depend on them.
 */
package com.renvolia.templateapp.view.activity.webview

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testing.find

/** BaseActivity.openWebView's screen: the linked page under its title, with the play bar. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun theWebPageScreenShowsTheLinkedPageUnderItsTitle() {
        StubServer.start()
        // The && chain stops at the first feed that fails to load, so any failure fails this
        // assertion before the screen is launched.
        runBlocking { assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load()) }
        // The page under test is the startup feed's terms link, so the screen gets a real URL from
        // the stub.
        val url = StartupFeedRepo.termsUrl!!
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title", "Terms")
        ActivityScenario.launch<WebViewActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { a ->
                val root = a.window.decorView
                // single() also checks that the screen holds exactly one WebView; lastLoadedUrl is
                // Robolectric's record of the last loadUrl call.
                assertEquals(url, shadowOf(find(root, WebView::class.java).single()).lastLoadedUrl)
                // isShown requires the title view and all its ancestors to be visible, so a hidden
                // title with the right text would not pass.
                assertTrue(find(root, TextView::class.java).any { it.text.toString() == "Terms" && it.isShown })
            }
        }
    }
}
