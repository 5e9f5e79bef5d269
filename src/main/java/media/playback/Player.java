/*
 * Controls the app-level player: transport commands, a queue of services with a current source and
 * bearer, and reads of progress, timing and buffering. It also takes queue and event listeners.
 * Its defaults make isActive follow the playback state and send an outside play command straight
 * to play().
 */
package media.playback;

import java.util.List;

public interface Player {

  void play();

  void pause();

  void next();

  void rewind();

  void previous();

  void stop();

  void clear();

  void shuffle();

  ProgressProvider getProgressProvider();

  int getProgress();

  void seekTo(long positionMs);

  PlaybackQueue getCurrentSource();

  PlaybackError getCurrentBearer();

  void playService(BearerService bearerService, PlaybackQueue playbackQueue);

  void setCurrent(BearerService bearerService, PlaybackQueue playbackQueue);

  BearerService getCurrentService();

  boolean isPlaying();

  long getStartTimeMs();

  long getDurationMs();

  long getPositionMs();

  long getServiceDuration(BearerService bearerService);

  long getBufferedDurationMs();

  int getBufferProgress();

  PlayerEvent.PlaybackState getPlaybackState();

  void setEventSink(PlayerInfo eventSink);

  boolean hasNext();

  boolean hasPrevious();

  void setMute(boolean mute);

  void addQueueListener(PlaylistObserver playlistObserver);

  void removeQueueListener(PlaylistObserver playlistObserver);

  void setQueue(List<? extends BearerService> list, int index);

  void replaceQueue(List<? extends BearerService> list, int index);

  void addListener(PlayerEventListener playerEventListener);

  void removeListener(PlayerEventListener playerEventListener);

  /** Lets go of the route it plays on; the app's player keeps its one route. */
  default void detachPlayer() {}

  /**
   * Active only when the state equals PLAYING; any other state, including null, gives false.
   */
  default boolean isActive() { return getPlaybackState() == PlayerEvent.PlaybackState.PLAYING; }

  /** A play command from outside (a car, a headset). */
  default void sendPlayCommand() { play(); }
}
