/*
 * Drives one playback target over a bearer. Callers start it with a bearer, queue, service and
 * start position, then control it with play, pause, seek and stop. They read its state, timings
 * and buffer progress, register listeners for player events, and release it when done.
 */
package media.playback;

public interface Playback<BearerType extends PlaybackError> {

  void start(BearerType bearer, PlaybackQueue playbackQueue, BearerService bearerService, long positionMs);

  void play();

  float getPlaybackSpeed();

  void stop();

  void release();

  void pause();

  void seekTo(long positionMs);

  PlayerEvent.PlaybackState getPlaybackState();

  int getBufferProgress();

  long getPositionMs();

  long getDurationMs();

  long getBufferedDurationMs();

  long getStartTimeMs();

  boolean isActive();

  void setMute(boolean mute);

  BearerType getBearer();

  void addListener(PlayerEventListener playerEventListener);

  void removeListener(PlayerEventListener playerEventListener);
}
