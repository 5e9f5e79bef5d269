/*
 * Declares the single method through which YouTubeActivity receives its injected members.
 */
package com.renvolia.templateapp.view.activity.youtube;

/** Hilt's injector of YouTubeActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface YouTubeActivity_GeneratedInjector {
  void injectActivity(YouTubeActivity activity);
}
