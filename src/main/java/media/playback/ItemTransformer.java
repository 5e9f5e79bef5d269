/*
 * Maps a service and a PlayerInfo to a resulting PlayerInfo.
 */
package media.playback;

public interface ItemTransformer {
  PlayerInfo transform(BearerService bearerService, PlayerInfo eventSink);
}
