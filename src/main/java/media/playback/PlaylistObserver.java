package media.playback;

/**
 * Queue listener registered through Player.addQueueListener.
 */
public interface PlaylistObserver {

  void onItemAdded(BearerService p0);

  void onSourceChanged(PlaybackQueue p0);
}
