/*
 * Base for a route connection that is also a Playback over its bearer type. It adds hooks to
 * attach a media route button, report the supported MIME types and take a route selector.
 */
package media.playback;

import java.util.Collection;

import androidx.mediarouter.media.MediaRouteSelector;

public abstract class AbstractRouteConnection<PConfig extends PlayerConfig, BearerType extends PlaybackError> implements RouteConnection<BearerType> {

  public abstract void attachMediaRouter(androidx.mediarouter.app.MediaRouteButton button);

  public abstract Collection<String> getSupportedMimeTypes();

  public abstract void setMediaSession(MediaRouteSelector selector);
}
