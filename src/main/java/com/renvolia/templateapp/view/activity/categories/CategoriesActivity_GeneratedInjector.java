/*
 * Declares the one call that fills a CategoriesActivity's injected members; HiltCategoriesActivity
 * makes it.
 */
package com.renvolia.templateapp.view.activity.categories;

/** Hilt's injector of CategoriesActivity; the activity component is one (com.renvolia.templateapp.RetainedComponent). */
public interface CategoriesActivity_GeneratedInjector {
  void injectActivity(CategoriesActivity activity);
}
