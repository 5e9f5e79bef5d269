package media.playback;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public interface CustomActionsProvider {
  /**
   * Builds the PlaybackStateCompat custom actions from the given state and queue.
   */
  List<PlaybackStateCompat.CustomAction> buildCustomActions(
      Context context,
      PlayerEvent.PlaybackState p1,
      long p2,
      float p3,
      boolean p4,
      boolean p5,
      PlaybackQueue p6);
}
