package app.actions;

import mvvm.ViewCallback;
import tracks.TracksAdapter;

/**
 * Joins the TracksAdapter action listener and ViewCallback into one type.
 */
public interface ItemSelectionListener extends TracksAdapter.TrackActionListener, ViewCallback {
}
