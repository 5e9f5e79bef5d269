package media.playback;

/**
 * Returned by PlaybackQueue.getKind; UNKNOWN is first, at ordinal 0.
 */
public enum BearerKind {
  UNKNOWN,
  IP,
  IP_OD;
}
