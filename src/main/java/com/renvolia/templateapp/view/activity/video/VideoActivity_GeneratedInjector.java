/*
 * Declares the one call that fills a VideoActivity's injected members.
 */
package com.renvolia.templateapp.view.activity.video;

/** Hilt's injector of VideoActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface VideoActivity_GeneratedInjector {
  void injectActivity(VideoActivity activity);
}
