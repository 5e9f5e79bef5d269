/*
 * A PlaybackQueue that also exposes the current and next request and a settable source. Its
 * defaults return a null source and ignore any set.
 */
package media.playback;

public interface PlayerController extends PlaybackQueue {

  MediaRequest getNextRequest();

  MediaRequest getCurrentRequest();

  MediaSource getSource();

  void setSource(MediaSource mediaSource);

  final class Defaults {
    public static MediaSource getDefaultSource(PlayerController $this) {
      return null;
    }

    public static void setDefaultSource(PlayerController $this, MediaSource mediaSource) {}
  }
}
