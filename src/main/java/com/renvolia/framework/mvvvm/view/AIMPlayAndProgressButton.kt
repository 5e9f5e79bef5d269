/*
 * Combines a play button and a buffering spinner in one container that inflates its own layout and
 * switches between the two by playback state. Construction reads hidePlayButtonWhenBuffering and
 * the three drawables from attributes. It then inflates the layout and runs initViews, which finds
 * both children and hands the stored drawables to the button. After that, drawable assignments
 * reach the child through the property setters. updatePlaybackState forwards the state to the
 * child first and then sets the visibility of both children.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat
import com.renvolia.templateapp.R
import media.playback.PlayerEvent

open class AIMPlayAndProgressButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * The setter stores the drawable and forwards it to the child. During construction playButton
     * is still null, so only the stored value changes, and initViews applies it once the layout
     * exists.
     */
    var playDrawable: Drawable? = null
        set(value) {
            field = value
            playButton?.setPlayDrawable(field)
        }
    var stopDrawable: Drawable? = null
        set(value) {
            field = value
            playButton?.setStopDrawable(field)
        }
    var pauseDrawable: Drawable? = null
        set(value) {
            field = value
            playButton?.setPauseDrawable(field)
        }

    private var hidePlayButtonWhenBuffering: Boolean = false

    private var playButton: AIMPlayButton? = null
    private var progressBar: ProgressBar? = null

    init {
        // Attributes are read before inflation, which is why readAttributes ends with
        // inflateLayout. The drawable setters run with no child yet.
        context.obtainStyledAttributes(attrs, R.styleable.AIMPlayAndProgressButton, 0, 0).apply {
            readAttributes(this, context)
            recycle()
        }
    }

    private fun initViews() {
        playButton = findViewById(R.id.playButton)
        progressBar = findViewById(R.id.progressBar)
        playButton?.setPlayDrawable(playDrawable)
        playButton?.setStopDrawable(stopDrawable)
        playButton?.setPauseDrawable(pauseDrawable)
    }

    private fun readAttributes(array: TypedArray, context: Context) {
        hidePlayButtonWhenBuffering =
            array.getBoolean(R.styleable.AIMPlayAndProgressButton_hidePlayButtonWhenBuffering, false)
        setDrawables(array)
        inflateLayout(context)
    }

    private fun setDrawables(array: TypedArray) {
        playDrawable = array.getDrawable(R.styleable.AIMPlayAndProgressButton_playDrawable)
        stopDrawable = array.getDrawable(R.styleable.AIMPlayAndProgressButton_stopDrawable)
        pauseDrawable = array.getDrawable(R.styleable.AIMPlayAndProgressButton_pauseDrawable)
    }

    fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.play_and_progress_button, this)
        initViews()
    }

    /**
     * Example: BUFFERING with hiding off shows the spinner and leaves the button's visibility as
     * it was, so a button hidden by an earlier call stays hidden. Any state other than BUFFERING
     * shows the button and hides the spinner.
     */
    fun updatePlaybackState(playbackState: PlayerEvent.PlaybackState, playing: Boolean?) {
        playButton?.updatePlaybackState(playbackState, playing)
        when {
            (playbackState == PlayerEvent.PlaybackState.BUFFERING) && hidePlayButtonWhenBuffering -> {
                playButton?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
            }
            playbackState == PlayerEvent.PlaybackState.BUFFERING -> {
                progressBar?.visibility = View.VISIBLE
            }
            else -> {
                playButton?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Runs initViews again after XML inflation so the child references and drawables are current.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    fun setProgressColor(color: Int) {
        progressBar?.also {
            DrawableCompat.setTint(it.indeterminateDrawable, color)
        }
    }

    fun setDescriptions(
        idleDescription: String?,
        playingDescription: String?,
        bufferingDescription: String?
    ) {
        playButton?.setDescriptions(idleDescription, playingDescription, bufferingDescription)
    }

    fun setHidePlayButtonWhenBuffering(hide: Boolean) {
        hidePlayButtonWhenBuffering = hide
    }
}
