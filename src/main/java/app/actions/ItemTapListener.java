/*
 * Joins the track list adapter's listener with ViewCallback into one type.
 */
package app.actions;

import mvvm.ViewCallback;
import app.tracks.list.TrackListAdapter;

public interface ItemTapListener extends TrackListAdapter.TrackListListener, ViewCallback {
}
