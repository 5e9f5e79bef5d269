/*
 * Coordinates playback across routes. It holds route connections and route listeners, and starts
 * playback of a bearer on a queue and service at a position. It resolves which Playback serves a
 * bearer and exposes the current route's state, cast discovery, session id and title. createBearer
 * returns a PlaybackError of the type that startPlayback and resolveRoute take.
 */
package media.playback;

import android.content.Context;

import java.util.List;

public interface PlayerManager {

  void addRouteListener(RouteListener listener);

  void removeRouteListener(RouteListener listener);

  void initialize(Context context);

  void addEventListener(PlayerEventListener playerEventListener);

  /**
   * The route list is typed so that every route's bearer type is MediaRequest.
   */
  void setRoutes(List<? extends AbstractRouteConnection<?, MediaRequest>> list);

  void startPlayback(
      PlaybackError bearer, PlaybackQueue queue, BearerService bearerService, long positionMs);

  Playback<?> resolveRoute(PlaybackError bearer);

  Playback<?> getCurrentRoute();

  void stop();

  void pause();

  boolean isConnecting();

  void setMediaRouter(androidx.mediarouter.app.MediaRouteButton button);

  void startCastDiscovery();

  void prepare();

  float getPlaybackSpeed();

  boolean isPlaying();

  boolean isReady();

  void reset();

  String getTitle(Context context);

  String getSessionId();

  void release();

  PlaybackError createBearer(Context context, BearerService bearerService, PlaybackQueue queue);
}
