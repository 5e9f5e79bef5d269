package app.actions;

import mvvm.ViewCallback;
import tracks.adapter.TrackListAdapter;

/**
 * Joins the TracksAdapter action listener and ViewCallback into one type.
 */
public interface ItemSelectionListener extends TrackListAdapter.TrackActionListener, ViewCallback {
}
