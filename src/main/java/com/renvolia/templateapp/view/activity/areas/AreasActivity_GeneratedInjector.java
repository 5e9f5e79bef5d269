/*
 * Declares the one call that fills an AreasActivity's injected members.
 */
package com.renvolia.templateapp.view.activity.areas;

/** Hilt's injector of AreasActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface AreasActivity_GeneratedInjector {
  void injectActivity(AreasActivity activity);
}
