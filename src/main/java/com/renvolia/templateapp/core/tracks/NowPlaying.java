package com.renvolia.templateapp.core.tracks;

/**
 * A track of the now-playing feed, parsed with Gson; each JSON key is the field's name.
 */
public class NowPlaying implements TrackType {
    private String trackTitle;
    private String trackArtist;
    private String trackImageUrl;

    public String getTrackTitle() { return trackTitle; }
    public String getTrackArtist() { return trackArtist; }
    public String getTrackImageUrl() { return trackImageUrl; }
    @Override public String getTitle() { return trackTitle; }
    @Override public String getArtist() { return trackArtist; }
    @Override public String getImageUrl() { return trackImageUrl; }
}
