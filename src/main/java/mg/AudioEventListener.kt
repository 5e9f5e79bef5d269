/*
 * A single-method interface, so a lambda can receive player events.
 */
package mg

import media.playback.PlayerEvent

/** Hears a video view's player events as audio events. */
fun interface AudioEventListener {
    fun onAudioEvent(event: PlayerEvent)
}
