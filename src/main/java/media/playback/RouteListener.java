package media.playback;

/**
 * Carries route events and player events, so one listener can follow both.
 */
public interface RouteListener {

  void onRouteAdded(Playback<?> p0);

  void onRouteRemoved(Playback<?> p0);

  void onRouteChanged(Playback<?> p0, Playback<?> p1, boolean p2);

  void playerEventReceived(PlayerEvent p0);
}
