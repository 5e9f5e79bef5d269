/*
 * Declares the one call that fills a NewsActivity's injected members.
 */
package com.renvolia.templateapp.view.activity.news;

/** Hilt's injector of NewsActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface NewsActivity_GeneratedInjector {
  void injectActivity(NewsActivity activity);
}
