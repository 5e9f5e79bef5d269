/*
 * Shows a play, pause or stop icon, with a matching content description, chosen from the last
 * playback state and playing flag. Drawables come from the view's own attributes at construction
 * or from the setters, and descriptions come from setDescriptions. updatePlaybackState records the
 * state, swaps the image and refreshes the description. setDescriptions reapplies the description
 * for the recorded state.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.renvolia.templateapp.R
import media.playback.PlayerEvent

open class AIMPlayButton(context: Context, attrs: AttributeSet) : AIMImageView(context, attrs) {

    private var playDrawable: Drawable? = null
    private var stopDrawable: Drawable? = null
    private var pauseDrawable: Drawable? = null

    private var playbackState = PlayerEvent.PlaybackState.UNKNOWN
    /**
     * Holds false when the caller passed null, so a null flag counts as not playing.
     */
    private var playing: Boolean = false
    private var idleDescription: String? = null
    private var playingDescription: String? = null
    private var bufferingDescription: String? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AIMPlayButton, 0, 0)
            .apply {
                setDrawables(this)
                recycle()
            }
    }

    private fun setDrawables(array: TypedArray) {
        setPlayDrawable(array.getDrawable(R.styleable.AIMPlayButton_playDrawable))
        setStopDrawable(array.getDrawable(R.styleable.AIMPlayButton_stopDrawable))
        setPauseDrawable(array.getDrawable(R.styleable.AIMPlayButton_pauseDrawable))
    }

    fun updateContentDescription(
        playbackState: PlayerEvent.PlaybackState,
        playing: Boolean?
    ) {
        // PLAYING or BUFFERING with playing true gives playingDescription. The same states with
        // false or null give bufferingDescription, and any other state gives idleDescription.
        contentDescription = when {
            (playbackState == PlayerEvent.PlaybackState.PLAYING ||
                    playbackState == PlayerEvent.PlaybackState.BUFFERING) &&
                    playing == true -> playingDescription
            playbackState == PlayerEvent.PlaybackState.PLAYING ||
                    playbackState == PlayerEvent.PlaybackState.BUFFERING -> bufferingDescription
            else -> idleDescription
        }
    }

    fun setDescriptions(
        idleDescription: String?,
        playingDescription: String?,
        bufferingDescription: String?
    ) {
        this.idleDescription = idleDescription
        this.playingDescription = playingDescription
        this.bufferingDescription = bufferingDescription
        updateContentDescription(playbackState, playing)
    }

    fun updatePlaybackState(playbackState: PlayerEvent.PlaybackState, playing: Boolean?) {
        this.playbackState = playbackState
        this.playing = playing ?: false
        // Uses the same selection as the description. For example, BUFFERING with playing true
        // shows pauseDrawable, PLAYING with null shows stopDrawable, and UNKNOWN shows
        // playDrawable.
        when {
            (playbackState == PlayerEvent.PlaybackState.PLAYING ||
                    playbackState == PlayerEvent.PlaybackState.BUFFERING) &&
                    playing == true -> setImageDrawable(pauseDrawable)
            playbackState == PlayerEvent.PlaybackState.PLAYING ||
                    playbackState == PlayerEvent.PlaybackState.BUFFERING -> setImageDrawable(
                stopDrawable
            )
            else -> setImageDrawable(playDrawable)
        }
        updateContentDescription(playbackState, playing)
    }

    /**
     * The setters only store the drawable, so the displayed image changes on the next
     * updatePlaybackState.
     */
    fun setPauseDrawable(drawable: Drawable?) {
        pauseDrawable = drawable
    }

    fun setPlayDrawable(drawable: Drawable?) {
        playDrawable = drawable
    }

    fun setStopDrawable(drawable: Drawable?) {
        stopDrawable = drawable
    }
}
