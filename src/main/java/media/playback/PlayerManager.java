package media.playback;

import android.content.Context;

import java.util.List;

public interface PlayerManager {

  void addRouteListener(RouteListener p0);

  void removeRouteListener(RouteListener p0);

  void initialize(Context context);

  void addEventListener(PlayerEventListener playerEventListener);

  /**
   * Each route must use MediaRequest as its bearer type.
   */
  void setRoutes(List<? extends AbstractRouteConnection<?, MediaRequest>> list);

  void startPlayback(
      PlaybackError p0, PlaybackQueue p1, BearerService bearerService, long p3);

  Playback<?> resolveRoute(PlaybackError p0);

  Playback<?> getCurrentRoute();

  void stop();

  void pause();

  boolean isConnecting();

  void setMediaRouter(androidx.mediarouter.app.MediaRouteButton p0);

  void startCastDiscovery();

  void prepare();

  float getPlaybackSpeed();

  boolean isPlaying();

  boolean isReady();

  void reset();

  String getTitle(Context context);

  String getSessionId();

  void release();

  /**
   * Builds a bearer for a service in a queue, of the same PlaybackError type that resolveRoute and
   * startPlayback accept.
   */
  PlaybackError createBearer(Context context, BearerService bearerService, PlaybackQueue p2);
}
