/*
 * Receives queue and preparation calls for a player: setting the queue with a start index and
 * service, and preparing with state, position, speed, repeat, loop and queue. It also manages
 * listeners and the event sink.
 */
package media.playback;

import java.util.List;

public interface PlayerCallback {

  void setQueue(List<? extends BearerService> list, int index, BearerService bearerService);

  void prepare(
      PlayerEvent.PlaybackState playbackState,
      long position,
      float speed,
      boolean repeating,
      boolean looping,
      PlaybackQueue playbackQueue);

  void addListener(PlayerEventListener playerEventListener);

  void removeListener(PlayerEventListener playerEventListener);

  void init();

  void setEventSink(PlayerInfo eventSink);
}
