/*
 * Declares the call that fills a DefaultStationSelectionActivity's injected members, made once by
 * its base class.
 */
package com.renvolia.templateapp.view.activity.defaultstationselection;

/** Hilt's injector of DefaultStationSelectionActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface DefaultStationSelectionActivity_GeneratedInjector {
  void injectActivity(DefaultStationSelectionActivity activity);
}
