/*
 * Joins the stations adapter's StationListener with ViewCallback into one type.
 */
package app.actions;

import mvvm.ViewCallback;
import stations.StationsAdapter;

public interface StationListListener extends StationsAdapter.StationListener, ViewCallback {
}
