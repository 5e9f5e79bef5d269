/*
 * A playable source given by its Uri, its MIME type and a live flag.
 */
package media.playback;

import android.net.Uri;

public interface MediaSource extends PlaybackError {

  Uri getUri();

  String getMimeType();

  boolean isLive();
}
