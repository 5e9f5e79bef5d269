package media.playback;

/**
 * Returned by PlaybackQueue.getRepeatMode; UNKNOWN is first, at ordinal 0.
 */
public enum BearerKind {
  UNKNOWN,
  IP,
  IP_OD;
}
