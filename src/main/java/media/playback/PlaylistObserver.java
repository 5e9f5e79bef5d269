/*
 * Notified when an item is added to the queue or when the current source changes.
 */
package media.playback;

public interface PlaylistObserver {

  void onItemAdded(BearerService item);

  void onSourceChanged(PlaybackQueue source);
}
