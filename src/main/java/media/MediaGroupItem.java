package media;

/**
 * One media element of a gallery article: an image, a video or an audio clip, by url.
 */
public class MediaGroupItem {
    public enum MediaType { VIDEO, AUDIO, IMAGE, UNKNOWN }

    private String id;
    private MediaType type;
    private String url;

    public String getId() { return id; }
    public MediaType getType() { return type != null ? type : MediaType.UNKNOWN; }
    public String getUrl() { return url; }
}
