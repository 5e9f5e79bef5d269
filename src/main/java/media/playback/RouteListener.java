/*
 * Told when routes are added, removed or swapped, with a flag for whether to resume, and when
 * player events occur.
 */
package media.playback;

public interface RouteListener {

  void onRouteAdded(Playback<?> route);

  void onRouteRemoved(Playback<?> route);

  void onRouteChanged(Playback<?> newRoute, Playback<?> oldRoute, boolean resume);

  void playerEventReceived(PlayerEvent event);
}
