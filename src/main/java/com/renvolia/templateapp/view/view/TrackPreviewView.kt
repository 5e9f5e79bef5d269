/*
 * Builds, in code, a vertical column of the track title, a horizontal progress bar and a state
 * label. The label depends on both the playback state and the strings, so each setter stores its
 * part and setStrings reapplies the stored state.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import media.playback.PlayerEvent.PlaybackState

/** The track preview player: the track, the clip's progress and its state (play / pause / stop label). */
class TrackPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val state = TextView(context)
    /**
     * With a maximum of 100, setProgress takes a percentage, and the bar clamps values outside 0
     * to 100.
     */
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private var strings: Languages.Language.Strings? = null
    private var playbackState = PlaybackState.UNKNOWN

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = resources.getDimensionPixelSize(R.dimen.row_padding)
        setPadding(padding, padding, padding, padding)
        addView(title)
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(state)
    }

    fun setTitle(track: String?, artist: String?) {
        // Null parts are dropped: track "Song" with artist "Band" gives "Song - Band", with no
        // artist just "Song", and with neither an empty title.
        title.text = listOfNotNull(track, artist).joinToString(" - ")
    }

    fun setPlaybackState(state: PlaybackState) {
        playbackState = state
        this.state.text = when (state) {
            // While playing or buffering the label offers stop, otherwise play; before strings
            // arrive it is null.
            PlaybackState.PLAYING, PlaybackState.BUFFERING -> strings?.access_home_stop_button
            else -> strings?.access_home_play_button
        }
    }

    fun setProgress(progress: Int) {
        this.progress.progress = progress
    }

    fun setProgressColor(color: Int) {
        progress.progressTintList = ColorStateList.valueOf(color)
    }

    fun setStrings(strings: Languages.Language.Strings) {
        this.strings = strings
        setPlaybackState(playbackState)
    }
}
