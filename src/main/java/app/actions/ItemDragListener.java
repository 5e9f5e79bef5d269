package app.actions;

import mvvm.ViewCallback;
import ondemand.OnDemandAdapter;

/**
 * Joins the OnDemandAdapter listener and ViewCallback into one type.
 */
public interface ItemDragListener extends OnDemandAdapter.OnDemandListener, ViewCallback {
}
