/*
 * Describes a media item to load by its URL, its MIME type, whether it should produce a playlist,
 * and its extra serializable values.
 */
package media.playback;

import java.io.Serializable;
import java.util.HashMap;

public interface MediaRequest extends PlaybackError {

  String getMediaUrl();

  String getMimeType();

  boolean shouldProducePlaylist();

  HashMap<String, Serializable> getExtras();

  final class Defaults {
    /**
     * The default accepts every request, so any request counts as supported.
     */
    public static boolean isSupported(MediaRequest mediaRequest) {
      return true;
    }
  }
}
