/*
 * Joins the on-demand adapter's listener with ViewCallback into one type.
 */
package app.actions;

import mvvm.ViewCallback;
import ondemand.OnDemandAdapter;

public interface OnDemandListListener extends OnDemandAdapter.OnDemandListener, ViewCallback {
}
