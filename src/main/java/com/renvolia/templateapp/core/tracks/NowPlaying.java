/*
 * The fields hold the JSON values, and the overrides expose them in two roles: as a Track with
 * title, artist, times and preview URL, and as a BearerService with title and image. setTitle and
 * setArtist write the same fields that Gson filled, so both roles see the change afterwards.
 */
package com.renvolia.templateapp.core.tracks;

/**
 * A track of the now-playing feed, parsed with Gson; each JSON key is the field's name. It is on
 * air from its start to its end time.
 */
public class NowPlaying implements feed.tracks.Track, media.playback.BearerService {
    private String trackTitle;
    private String trackArtist;
    private String trackImageUrl;
    /**
     * Primitive longs, so a track without times reads as starting and ending at 0.
     */
    private long startTimeMs;
    private long endTimeMs;
    private String trackPreviewUrl;

    public String getTrackTitle() { return trackTitle; }
    public String getTrackArtist() { return trackArtist; }
    public String getTrackImageUrl() { return trackImageUrl; }
    @Override public String getTitle() { return trackTitle; }
    public void setTitle(String title) { trackTitle = title; }
    @Override public String getArtist() { return trackArtist; }
    public void setArtist(String artist) { trackArtist = artist; }
    @Override public String getImageUrl() { return trackImageUrl; }
    /**
     * Always null: a track has no fallback image, unlike a Station, which resolves a logo
     * resource.
     */
    @Override public Integer getImageErrorRes() { return null; }
    @Override public long getStartTimeMs() { return startTimeMs; }
    @Override public long getEndTimeMs() { return endTimeMs; }
    @Override public String getPreviewUrl() { return trackPreviewUrl; }
}
