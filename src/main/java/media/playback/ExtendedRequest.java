/*
 * A MediaRequest subtype whose default isSupported delegates to MediaRequest's default, which
 * returns true.
 */
package media.playback;

public interface ExtendedRequest extends MediaRequest {

  final class Defaults {
    public static boolean isSupported(ExtendedRequest $this) {
      return MediaRequest.Defaults.isSupported($this);
    }
  }
}
