package com.renvolia.templateapp.core.tracks;

/**
 * A track as the track lists, heroes and favourites show it: its image, title and artist.
 */
public interface TrackType {
    String getImageUrl();

    String getTitle();

    String getArtist();
}
