/*
 * Chooses the MediaLoader that will load a given media request.
 */
package media.playback;

public interface MediaResolverFactory {
  MediaLoader create(MediaRequest mediaRequest);
}
