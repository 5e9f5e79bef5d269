/*
 * Abstract base that declares Playback for a bearer type and adds no members of its own.
 */
package media.playback;

public abstract class BasePlayer<PConfig extends PlayerConfig, BearerType extends PlaybackError> implements Playback<BearerType> {}
