/*
 * Supplies the list of available routes as RouteInfo entries.
 */
package media.playback;

import java.util.ArrayList;

public interface RouteProvider {
  ArrayList<RouteInfo> getRoutes();
}
