/*
 * A PlaybackError that also reports how many milliseconds its now-playing feed leads the audio.
 */
package feed.tracks;

import media.playback.PlaybackError;

/** A stream whose now-playing feed runs ahead of the audio by a delay (ms). */
public interface StreamTrackBearer extends PlaybackError {
    long getStreamTrackFeedDelay();
}
