/*
 * Joins the track list adapter's action listener with ViewCallback into one type.
 */
package app.actions;

import mvvm.ViewCallback;
import tracks.adapter.TrackListAdapter;

public interface TrackListActionListener extends TrackListAdapter.TrackActionListener, ViewCallback {
}
