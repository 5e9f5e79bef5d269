/*
 * Declares the one call that fills a StationChangeActivity's injected members, given the activity
 * instance to fill.
 */
package com.renvolia.templateapp.view.activity.stationchange;

/** Hilt's injector of StationChangeActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface StationChangeActivity_GeneratedInjector {
  void injectActivity(StationChangeActivity activity);
}
