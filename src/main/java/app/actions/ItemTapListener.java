package app.actions;

import mvvm.ViewCallback;
import tracklist.TrackListAdapter;

/**
 * Joins the TrackListAdapter listener and ViewCallback into one type.
 */
public interface ItemTapListener extends TrackListAdapter.TrackListListener, ViewCallback {
}
