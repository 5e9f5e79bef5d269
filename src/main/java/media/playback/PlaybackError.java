package media.playback;

public interface PlaybackError {

  boolean hasFailed();

  void setFailed(boolean failed, Integer code, String message);

  String getErrorMessage();

  boolean shouldPersistPlaybackPosition();

  final class Defaults {
    // Bits 2 and 4 of the mask mark arguments left at their default value (null).
    public static void setFailedWithDefaults(
        PlaybackError $this,
        boolean failed,
        Integer code,
        String message,
        int mask,
        Object handler) {
      // A non-null handler means a super call, which this path cannot serve, so it throws.
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: setFailed");
      }
      if ((mask & 2) != 0) {
        code = null;
      }
      if ((mask & 0x4) != 0) {
        message = null;
      }
      // Forwards with nulls put in place of the marked arguments, so mask 6 (2 plus 4) clears both
      // code and message.
      $this.setFailed(failed, code, message);
    }
  }
}
