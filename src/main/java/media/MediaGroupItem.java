/*
 * Describes one gallery media element, whose type falls back to UNKNOWN when unset. As a
 * BearerService it has no title, image or error drawable. It builds a fresh ODSource from its id
 * and url on every request, so resolve always calls back and getSources is never empty.
 */
package media;

import media.playback.BearerService;
import media.playback.PlaybackQueue;
import playback.ODSource;

/**
 * One media element of a gallery article: an image, a video or an audio clip, by url. An audio clip
 * plays on the app's player from its url.
 */
public class MediaGroupItem implements BearerService {
    public enum MediaType { VIDEO, AUDIO, IMAGE, UNKNOWN }

    private String id;
    private MediaType type;
    private String url;

    public String getId() { return id; }
    public MediaType getType() { return type != null ? type : MediaType.UNKNOWN; }
    public String getUrl() { return url; }

    @Override public String getTitle() { return null; }
    @Override public String getImageUrl() { return null; }
    @Override public Integer getImageErrorRes() { return null; }
    @Override public PlaybackQueue getSourceForService() { return new ODSource(id, url, null); }
}
