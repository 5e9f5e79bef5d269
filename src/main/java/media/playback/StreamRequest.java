/*
 * Holds a stream's url and mime type, a mutable extras map, and a failure flag with its message.
 */
package media.playback;

import java.io.Serializable;
import java.util.HashMap;

/** A request for a stream by url and mime type, with extras (e.g. "ad_tag_url") and its failure state. */
public class StreamRequest implements MediaRequest {
    private final String url;
    private final String mime;
    /**
     * getExtras hands this map out directly, so callers add extras by writing into it.
     */
    private final HashMap<String, Serializable> extras = new HashMap<>();
    private boolean failed;
    private String errorMessage;

    public StreamRequest(String url, String mime) {
        this.url = url;
        this.mime = mime;
    }

    @Override public String getMediaUrl() { return url; }
    @Override public String getMimeType() { return mime; }
    /**
     * The whole url must match, ignoring case: a path ending a.M3U?t=1 matches, while one ending
     * .m3u8 does not. A null url never matches.
     */
    @Override public boolean shouldProducePlaylist() { return url != null && url.matches("(?i).*\\.(pls|m3u)(\\?.*)?"); }
    @Override public HashMap<String, Serializable> getExtras() { return extras; }
    @Override public boolean hasFailed() { return failed; }
    /**
     * Storing false also replaces the message.
     */
    @Override public void setFailed(boolean failed, Integer code, String message) { this.failed = failed; errorMessage = message; }
    @Override public String getErrorMessage() { return errorMessage; }
    @Override public boolean shouldPersistPlaybackPosition() { return false; }
}
