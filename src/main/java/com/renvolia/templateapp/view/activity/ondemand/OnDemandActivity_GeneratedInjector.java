/*
 * Declares the one call that fills an OnDemandActivity's injected members, given the activity
 * itself.
 */
package com.renvolia.templateapp.view.activity.ondemand;

/** Hilt's injector of OnDemandActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface OnDemandActivity_GeneratedInjector {
  void injectActivity(OnDemandActivity activity);
}
