/*
 * Holds one parsed programme of the schedule and answers time questions about it: whether it is on
 * air, how far it has run, whether it has ended and which day it starts on. All of these compare
 * epoch milliseconds. A missing time gives false, 0 or no day.
 */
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
    /**
     * Boxed, so a time missing from the JSON stays null rather than 0.
     */
    private Long startTimeMs;
    private Long endTimeMs;
    private String catchupUrl;

    public String getEpisodeTitle() { return episodeTitle; }
    public String getSeriesId() { return seriesId; }
    public String getProgrammeDate() { return programmeDate; }
    public String getSquareImage() { return squareImage; }
    public String getWidescreenImage() { return widescreenImage; }
    public Long getStartTimeMs() { return startTimeMs; }
    public Long getEndTimeMs() { return endTimeMs; }
    /** The programme's recording, once it has been broadcast. */
    public String getCatchupUrl() { return catchupUrl; }
    @Override public String getTitle() { return episodeTitle; }
    @Override public String getImageUrl() { return squareImage != null ? squareImage : widescreenImage; }
    @Override public Integer getImageErrorRes() { return null; }

    /** On air at [timeMs]: started at or before it and not yet ended. */
    public boolean isOnAirAt(long timeMs) {
        // The end is exclusive, so at a hand-over instant only the next programme is on air.
        return startTimeMs != null && endTimeMs != null && startTimeMs <= timeMs && timeMs < endTimeMs;
    }

    /** The day of the year the episode starts on (device time zone), 0 without a start. */
    public int getDayOfTheYear() {
        if (startTimeMs == null) return 0;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(startTimeMs);
        return calendar.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** How far (percent, 0 to 100) the episode has run at [timeMs]. */
    public int progressAt(long timeMs) {
        if (startTimeMs == null || endTimeMs == null || endTimeMs <= startTimeMs) return 0;
        // For a 10:00 to 11:00 show at 10:15, 15 of 60 minutes gives 25. Before the start it
        // clamps to 0, and after the end to 100. The check above avoids dividing by zero or by a
        // negative span.
        return (int) Math.max(0, Math.min(100, (timeMs - startTimeMs) * 100 / (endTimeMs - startTimeMs)));
    }

    public boolean isInPast() { return endTimeMs != null && endTimeMs <= System.currentTimeMillis(); }
}
