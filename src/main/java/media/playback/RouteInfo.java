/*
 * Describes an available route by a type code, an action string and a name.
 */
package media.playback;

public interface RouteInfo {

  int getType();

  String getAction();

  String getName();
}
