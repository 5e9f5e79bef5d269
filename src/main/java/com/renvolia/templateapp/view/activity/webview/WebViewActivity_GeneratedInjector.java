/*
 * Declares the one call that fills a WebViewActivity's injected members.
 */
package com.renvolia.templateapp.view.activity.webview;

/** Hilt's injector of WebViewActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface WebViewActivity_GeneratedInjector {
  void injectActivity(WebViewActivity activity);
}
