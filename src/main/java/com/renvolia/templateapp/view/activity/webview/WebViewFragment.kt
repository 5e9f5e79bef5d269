/*
 * Shows one web page in a WebView that is built in code, added to the fragment's root and loaded
 * from the "url" argument. The "news_article" flag decides what happens to links. When it is
 * false, the WebView follows links itself. When it is true, every navigation is cancelled and its
 * URL goes to the activity. goBack lets the host step back through the page's history, and the
 * WebView is destroyed along with the view.
 */
package com.renvolia.templateapp.view.activity.webview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.renvolia.templateapp.R
import navigation.PlayerNavigator

/**
 * The page of the web screen. A web page follows its links inside; a news article stays on the
 * article and sends the links it holds to the browser.
 */
class WebViewFragment : Fragment(R.layout.fragment_web_view) {

    companion object {
        /**
         * Both values go into the arguments, so they are still there when the fragment is
         * recreated; a null url loads nothing.
         */
        fun create(url: String?, newsArticle: Boolean) =
            WebViewFragment().apply { arguments = bundleOf("url" to url, "news_article" to newsArticle) }
    }

    var webView: WebView? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val newsArticle = arguments?.getBoolean("news_article") == true
        webView = WebView(requireContext()).also { web ->
            (view as ViewGroup).addView(web, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            web.settings.javaScriptEnabled = true
            web.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Returning false lets the WebView load the link; returning true cancels it,
                    // and an activity that is not a PlayerNavigator then drops the link.
                    if (!newsArticle) return false
                    (activity as? PlayerNavigator)?.openExternalUrl(request.url.toString())
                    return true
                }
            }
            arguments?.getString("url")?.let(web::loadUrl)
        }
    }

    /** Steps back in the page's history; false when there is none. */
    fun goBack(): Boolean = webView?.takeIf { it.canGoBack() }?.let { it.goBack(); true } ?: false

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
