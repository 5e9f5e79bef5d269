/*
 * Declares the one call that fills a ScheduleActivity's injected members, given the activity
 * itself.
 */
package com.renvolia.templateapp.view.activity.schedule;

/** Hilt's injector of ScheduleActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface ScheduleActivity_GeneratedInjector {
  void injectActivity(ScheduleActivity activity);
}
