package com.renvolia.templateapp.core.schedule;

import media.playback.BearerService;

/**
 * A programme of the schedule feed, parsed with Gson; each JSON key is the field's name. Times are
 * epoch milliseconds.
 */
public class Episode implements BearerService {
    private String episodeTitle;
    private String seriesId;
    private String programmeDate;
    private String squareImage;
    private String widescreenImage;
    private Long startTimeMs;
    private Long endTimeMs;

    public String getEpisodeTitle() { return episodeTitle; }
    public String getSeriesId() { return seriesId; }
    public String getProgrammeDate() { return programmeDate; }
    public String getSquareImage() { return squareImage; }
    public String getWidescreenImage() { return widescreenImage; }
    public Long getStartTimeMs() { return startTimeMs; }
    public Long getEndTimeMs() { return endTimeMs; }
    @Override public String getTitle() { return episodeTitle; }
    @Override public String getImageUrl() { return squareImage != null ? squareImage : widescreenImage; }
    @Override public Integer getImageErrorRes() { return null; }

    /** On air at [timeMs]: started at or before it and not yet ended. */
    public boolean isOnAirAt(long timeMs) {
        return startTimeMs != null && endTimeMs != null && startTimeMs <= timeMs && timeMs < endTimeMs;
    }

    public boolean isInPast() { return endTimeMs != null && endTimeMs <= System.currentTimeMillis(); }
}
