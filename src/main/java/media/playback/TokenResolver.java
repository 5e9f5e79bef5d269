package media.playback;

public interface TokenResolver {

  /**
   * Takes a media url and a PlaybackError and returns the resolved token string.
   */
  String resolveToken(String mediaUrl, PlaybackError request);
}
