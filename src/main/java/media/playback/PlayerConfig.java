package media.playback;

/** The settings a route (BasePlayer) is built with. */
public interface PlayerConfig {}
