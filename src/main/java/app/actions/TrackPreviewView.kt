/*
 * Null-tolerant TrackPreviewView setters that forward playback state, progress, colors and
 * localized strings, skipping null inputs.
 */
package app.actions

import app.util.toColorInt
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.view.view.TrackPreviewView
import media.playback.PlayerEvent.PlaybackState

fun TrackPreviewView.setPlaybackState(state: PlaybackState?) {
    // Unlike the other setters, null is not skipped but resets the view to UNKNOWN.
    setPlaybackState(state ?: PlaybackState.UNKNOWN)
}

fun TrackPreviewView.setProgress(progress: Int) {
    setProgress(progress)
}

fun TrackPreviewView.setProgressColor(color: Int?) {
    if (color == null)
        return
    setProgressColor(color)
}

fun TrackPreviewView.setProgressColorHex(colorHex: String?) {
    // A null hex string yields a null color, which the Int? setter above ignores.
    setProgressColor(colorHex?.let { it.toColorInt() })
}

fun TrackPreviewView.setStrings(strings: Languages.Language.Strings?) {
    if (strings == null)
        return
    setStrings(strings)
}
