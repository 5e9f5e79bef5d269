package com.renvolia.templateapp.core.tracks;

/** A played track as lists and heroes show it. */
public interface TrackType {
    String getTitle();

    String getArtist();

    String getImageUrl();
}
