package media.playback;

public interface ProgressListener {
  /**
   * Called by a ProgressProvider that this listener was added to.
   */
  void onProgressUpdate(long p0, long p1, long p2, int p3);
}
