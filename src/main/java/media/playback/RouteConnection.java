/*
 * A Playback that also reports whether its route is connected and can disconnect it.
 */
package media.playback;

public interface RouteConnection<BearerType extends PlaybackError> extends Playback<BearerType> {

  boolean isConnected();

  void disconnect();
}
