/*
 * Joins the other-apps adapter's click listener with ViewCallback into one type.
 */
package app.actions;

import mvvm.ViewCallback;
import ui.otherapps.OtherAppsAdapter;

public interface OtherAppsListListener extends OtherAppsAdapter.AppClickListener, ViewCallback {
}
