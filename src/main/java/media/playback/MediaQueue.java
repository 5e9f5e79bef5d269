/*
 * Exposes the list of extended requests that make up a loaded queue.
 */
package media.playback;

import java.util.List;

public interface MediaQueue {

  List<ExtendedRequest> getItems();
}
