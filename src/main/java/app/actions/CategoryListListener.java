/*
 * Joins the category selection listener with ViewCallback into one type.
 */
package app.actions;

import app.categories.CategoryListAdapter;
import mvvm.ViewCallback;

public interface CategoryListListener extends CategoryListAdapter.CategorySelectListener, ViewCallback {
}
