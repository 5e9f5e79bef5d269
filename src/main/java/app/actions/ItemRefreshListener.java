/*
 * Joins the refresh adapter's RefreshListener with ViewCallback into one type.
 */
package app.actions;

import mvvm.ViewCallback;
import refreshing.RefreshAdapter;

public interface ItemRefreshListener extends RefreshAdapter.RefreshListener, ViewCallback {
}
