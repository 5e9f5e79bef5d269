package com.renvolia.templateapp.core.tracks;

/**
 * A track of the now-playing feed, parsed with Gson; each JSON key is the field's name.
 */
public class NowPlaying {
    private String trackTitle;
    private String trackArtist;
    private String trackImageUrl;

    public String getTrackTitle() { return trackTitle; }
    public String getTrackArtist() { return trackArtist; }
    public String getTrackImageUrl() { return trackImageUrl; }
}
