/*
 * Declares the one call that fills an IntroActivity's injected members.
 */
package com.renvolia.templateapp.view.activity.intro;

/** Hilt's injector of IntroActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface IntroActivity_GeneratedInjector {
  void injectActivity(IntroActivity activity);
}
