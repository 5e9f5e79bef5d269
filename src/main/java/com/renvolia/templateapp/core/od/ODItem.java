/*
 * Adapts one on-demand feed entry into something playback can show, reading title, description,
 * dates and image from the wrapped entry. The item is built with its feed and feature and gets its
 * entry through setRssItem, which also sets guid. ODStream carries the episode's stream with a
 * flag for keeping the playback position.
 */
package com.renvolia.templateapp.core.od;

import com.renvolia.templateapp.core.startup.Startup;

import dates.DatesKt;
import feeds.FeedItem;
import java.util.Date;
import media.playback.BearerService;

/**
 * An on-demand episode: one entry of a feed of an on-demand feature.
 */
public class ODItem implements BearerService {
    private final Startup.Station.Feed feed;
    private final Startup.Station.Feature feature;
    /**
     * Null until setRssItem is called; the entry getters answer null until then.
     */
    private FeedItem rssItem;
    private String guid;

    public ODItem(Startup.Station.Feed feed, Startup.Station.Feature feature) {
        this.feed = feed;
        this.feature = feature;
    }

    public Startup.Station.Feed getFeed() { return feed; }
    public Startup.Station.Feature getFeature() { return feature; }
    public FeedItem getRssItem() { return rssItem; }
    /**
     * guid follows the entry's id, and setGuid may override it afterwards.
     */
    public void setRssItem(FeedItem rssItem) { this.rssItem = rssItem; this.guid = rssItem.getId(); }
    public String getGuid() { return guid; }
    public void setGuid(String guid) { this.guid = guid; }
    @Override public String getTitle() { return rssItem == null ? null : rssItem.getTitle(); }
    public String getDownloadTitle() { return getTitle(); }
    public String getDescription() { return rssItem == null ? null : rssItem.description(); }
    public String getPublishDate() { return rssItem == null ? null : rssItem.pubDate(); }
    /** The publish date in epoch milliseconds, 0 when it is missing or unreadable. */
    public long getPublishDateMs() {
        // This value feeds ODFeedRepo's sort and its latest-episode choice, where 0 puts an
        // undated episode last.
        Date date = getPublishDate() == null ? null : DatesKt.toDate(getPublishDate());
        return date == null ? 0L : date.getTime();
    }
    /** The episode's own image, else its feed's. */
    @Override public String getImageUrl() {
        String image = rssItem == null ? null : rssItem.getImageUrl();
        // Only a null entry image falls back to the feed's thumbnail.
        return image != null ? image : feed.getThumbnailImageUrl();
    }
    @Override public Integer getImageErrorRes() { return null; }

    /** An on-demand episode's stream; a finite one has an end, so its position can be kept. */
    public static class ODStream extends media.playback.StreamRequest {
        private final boolean isFinite;

        public ODStream(String stream, String streamMime, boolean isFinite) {
            super(stream, streamMime);
            this.isFinite = isFinite;
        }

        /**
         * Infinite streams keep no position.
         */
        @Override public boolean shouldPersistPlaybackPosition() { return isFinite; }
    }
}
