package media.playback;

import java.util.List;

public interface PlayerCallback {

  /**
   * Hands over the queue list together with an index into it and a separate service.
   */
  void setQueue(List<? extends BearerService> list, int index, BearerService bearerService);

  void prepare(
      PlayerEvent.PlaybackState playbackState,
      long p1,
      float p2,
      boolean p3,
      boolean p4,
      PlaybackQueue playbackQueue);

  void addListener(PlayerEventListener playerEventListener);

  void removeListener(PlayerEventListener playerEventListener);

  void init();

  void setEventSink(PlayerInfo eventSink);
}
