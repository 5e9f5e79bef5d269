package app.actions;

import mvvm.ViewCallback;
import ui.otherapps.OtherAppsAdapter;

/**
 * Joins the OtherAppsAdapter click listener and ViewCallback into one type.
 */
public interface ItemExpandListener extends OtherAppsAdapter.AppClickListener, ViewCallback {
}
