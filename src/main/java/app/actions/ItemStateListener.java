package app.actions;

import mvvm.ViewCallback;
import stations.StationsAdapter;

/**
 * Joins the StationsAdapter listener and ViewCallback into one type.
 */
public interface ItemStateListener extends StationsAdapter.StationListener, ViewCallback {
}
