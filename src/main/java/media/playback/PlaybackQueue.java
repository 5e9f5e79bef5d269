package media.playback;

import java.util.List;

public interface PlaybackQueue {

  String getId();

  boolean hasFailed();

  BearerKind getKind();

  boolean isRepeating();

  void setRepeating(boolean flag);

  void setLooping(boolean flag);

  boolean isShuffled();

  void setShuffled(boolean flag);

  List<PlaybackError> getEntries();

  void play(BearerService bearerService, Player player, PlayerInfo eventSink);

  final class Defaults {
    // Bit 4 of the mask marks the listener as left at its default value (null).
    public static void playWithDefaults(
        PlaybackQueue $this,
        BearerService bearerService,
        Player player,
        PlayerInfo listener,
        int mask,
        Object handler) {
      // A non-null handler marks a super call, which is unsupported here.
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: play");
      }
      // Mask 4 plays with no listener, while mask 0 keeps the listener that was passed in.
      if ((mask & 0x4) != 0) {
        listener = null;
      }
      $this.play(bearerService, player, listener);
    }
  }
}
