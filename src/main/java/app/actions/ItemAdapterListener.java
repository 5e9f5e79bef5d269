/*
 * Joins the area adapter's click listener with ViewCallback into one type.
 */
package app.actions;

import area.AreaAdapter;
import mvvm.ViewCallback;

public interface ItemAdapterListener extends AreaAdapter.AreaClickListener, ViewCallback {
}
