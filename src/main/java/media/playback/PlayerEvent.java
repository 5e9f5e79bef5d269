/*
 * An immutable carrier of one player event: who raised it, its type, the resulting playback state,
 * the bearer kind and an optional Bundle.
 */
package media.playback;

import android.os.Bundle;

/**
 * An event of the player: its kind, the playback state it leaves and any extras.
 */
public class PlayerEvent {
  public enum Type {
    PLAYBACK, PROGRESS, METADATA, COMPLETE, ERROR, TERMINAL_ERROR, AD_STARTED, AD_COMPLETE,
    CAST_DEVICES_PRESENT, NO_CAST_DEVICES_PRESENT, CAST_DEVICE_CONNECTED, CAST_DEVICE_DISCONNECTED
  }

  public enum PlaybackState { UNKNOWN, STOPPED, PAUSED, BUFFERING, PLAYING }

  private final Object source;
  private final Type type;
  private final PlaybackState state;
  private final BearerKind kind;
  private final Bundle extras;

  /**
   * Nothing is checked, so any field may be null.
   */
  public PlayerEvent(Object source, Type type, PlaybackState state, BearerKind kind, Bundle extras) {
    this.source = source;
    this.type = type;
    this.state = state;
    this.kind = kind;
    this.extras = extras;
  }

  public Object getSource() { return source; }
  public Type getType() { return type; }
  /**
   * type and getEventType are aliases of getType.
   */
  public Type type() { return type; }
  public Type getEventType() { return type; }
  public PlaybackState getState() { return state; }
  public BearerKind getKind() { return kind; }
  public Bundle getExtras() { return extras; }
  /**
   * getData and getBundle return the same Bundle as getExtras. It is the stored object itself, so
   * a change made by one reader is seen by all.
   */
  public Bundle getData() { return extras; }
  public Bundle getBundle() { return extras; }
}
