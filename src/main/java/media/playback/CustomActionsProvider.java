/*
 * Builds the list of custom session actions from the playback state, position, speed, repeat and
 * loop flags, and the queue.
 */
package media.playback;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public interface CustomActionsProvider {
  List<PlaybackStateCompat.CustomAction> buildCustomActions(
      Context context,
      PlayerEvent.PlaybackState state,
      long position,
      float speed,
      boolean repeating,
      boolean looping,
      PlaybackQueue queue);
}
