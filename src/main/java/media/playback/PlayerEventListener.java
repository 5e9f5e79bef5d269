/*
 * Callback that is handed player events.
 */
package media.playback;

public interface PlayerEventListener {

  void playerEventReceived(PlayerEvent event);
}
