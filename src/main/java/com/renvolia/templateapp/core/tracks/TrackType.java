/*
 * Read-only contract for showing a track; only the preview link is optional.
 */
package com.renvolia.templateapp.core.tracks;

/**
 * A track as the track lists, heroes and favourites show it: its image, title and artist, and its
 * preview clip (TrackPreview), when it has one.
 */
public interface TrackType {
    String getImageUrl();

    String getTitle();

    String getArtist();

    /**
     * Null means the track has no preview clip unless an implementation overrides this.
     */
    default String getPreviewUrl() { return null; }
}
