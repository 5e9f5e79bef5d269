/*
 * The callback through which BearerService.resolve hands over a service and its source.
 */
package media.playback;

/** Told the source a service resolved to. */
public interface BearerCallback {
  void onResolved(BearerService service, PlaybackQueue source);
}
