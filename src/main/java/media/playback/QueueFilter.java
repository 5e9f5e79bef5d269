package media.playback;

import java.util.List;

/**
 * Decides whether an item may play against a list of entries, with a flagged variant.
 */
public interface QueueFilter {

  boolean canPlay(BearerService item, List<? extends BearerService> list);

  boolean canPlayWithFlag(BearerService item, List<? extends BearerService> list, boolean flag);

  final class Defaults {
    /**
     * The default admits every item, whatever the entries list holds.
     */
    public static boolean canPlayDefault(QueueFilter $this, BearerService item, List<? extends BearerService> entries) {
      return true;
    }

    /**
     * Like canPlayDefault, the flag has no effect and the result is always true.
     */
    public static boolean canPlayDefaultWithFlag(QueueFilter $this, BearerService item, List<? extends BearerService> entries, boolean flag) {
      return true;
    }
  }
}
