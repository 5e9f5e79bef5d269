/*
 * Describes what the player can play and supplies default behaviour built on getSourceForService.
 * resolve, getSources and play all derive from that method, so an implementation that overrides
 * only it gets resolution and playback on the shared player.
 */
package media.playback;

import java.util.Collections;

import player.PlaybackController;

/**
 * Something the player can play: a station, an on-demand episode or a programme.
 */
public interface BearerService {
  String getTitle();

  String getImageUrl();

  /** The image url tried when the image cannot be loaded, or null. */
  default String getImageErrorUrl() { return null; }

  /** The drawable shown when the image cannot be loaded, or null. */
  Integer getImageErrorRes();

  /** The player that plays it: the app's one player. */
  default Player getPlayer() { return PlaybackController.INSTANCE; }

  /** The source it plays from, or null when it has to be resolved first. */
  default PlaybackQueue getSourceForService() { return null; }

  /** Finds its source and hands it to the callback; nothing when it has none. */
  default void resolve(BearerCallback callback) {
    // Synchronous by default: the callback runs before resolve returns, or never when there is no
    // source.
    PlaybackQueue source = getSourceForService();
    if (source != null) callback.onResolved(this, source);
  }

  /** Its sources by bearer kind: the one it plays from, if it has one. */
  default java.util.Map<BearerKind, java.util.List<PlaybackQueue>> getSources() {
    PlaybackQueue source = getSourceForService();
    // Keyed by the source's own kind. Both maps come from Collections and cannot be modified.
    return source == null ? Collections.emptyMap() : Collections.singletonMap(source.getKind(), Collections.singletonList(source));
  }

  /** Starts playing it (the stream test's start). */
  default void start() { play(); }

  /** Plays it on its own in the player's queue. */
  default void play() {
    // The queue is set before play so the player starts this item at index 0 rather than whatever
    // it held before.
    getPlayer().setQueue(Collections.singletonList(this), 0);
    getPlayer().play();
  }
}
