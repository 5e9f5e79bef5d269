/*
 * Declares the one call that fills a SplashAdActivity's injected members, given the activity
 * itself.
 */
package com.renvolia.templateapp.view.activity.splashad;

/** Hilt's injector of SplashAdActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface SplashAdActivity_GeneratedInjector {
  void injectActivity(SplashAdActivity activity);
}
