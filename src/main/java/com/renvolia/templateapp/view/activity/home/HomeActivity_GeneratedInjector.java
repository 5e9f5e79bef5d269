/*
 * Declares the one call that fills a HomeActivity's injected members.
 */
package com.renvolia.templateapp.view.activity.home;

/** Hilt's injector of HomeActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface HomeActivity_GeneratedInjector {
  void injectActivity(HomeActivity activity);
}
