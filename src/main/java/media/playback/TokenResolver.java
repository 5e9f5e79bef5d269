package media.playback;

public interface TokenResolver {

  /**
   * Takes p0 and a PlaybackError and returns the resolved token string.
   */
  String resolveToken(String p0, PlaybackError p1);
}
