/*
 * Receives the start time, position, duration and buffer progress with each update.
 */
package media.playback;

public interface ProgressListener {
  void onProgressUpdate(long startTimeMs, long positionMs, long durationMs, int bufferProgress);
}
