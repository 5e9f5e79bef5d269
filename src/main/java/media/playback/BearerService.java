package media.playback;

/**
 * Something the player can play: a station, an on-demand episode or a programme.
 */
public interface BearerService {
  String getTitle();

  String getImageUrl();

  /** The drawable shown when the image cannot be loaded, or null. */
  Integer getImageErrorRes();
}
