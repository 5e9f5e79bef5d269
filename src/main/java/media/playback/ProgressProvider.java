/*
 * Gives the current position and keeps a set of progress listeners.
 */
package media.playback;

public interface ProgressProvider {

  long getPosition();

  void addListener(ProgressListener progressListener);

  void removeListener(ProgressListener progressListener);
}
