package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renvolia.framework.mvvvm.view.AIMImageView
import com.renvolia.templateapp.R
import adapters.ColorBindingAdapter

/**
 * LiveIndicator
 * Custom view showing an animated live indicator.
 */
class LiveIndicator(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Holds the frame animation set in inflateView; stays null if the layout has no
     * live_indicator_image.
     */
    private var indicatorImage: AIMImageView? = null

    //Region init
    init {
        inflateView()
    }

    private fun inflateView() {
        inflate(context, R.layout.live_indicator, this)
        indicatorImage = findViewById(R.id.live_indicator_image)
        indicatorImage?.setImageResource(R.drawable.live_indicator_animation)
    }

    //Region Start/Stop/Animation Set Colour
    /**
     * Starts animation on live indicator
     */
    fun startAnimation() {
        // The cast throws if the image's drawable is replaced by anything other than an
        // AnimationDrawable.
        val frameAnimation = indicatorImage?.drawable as AnimationDrawable?
        frameAnimation?.isOneShot = false
        frameAnimation?.start()
    }

    /**
     * Stops Animation on live indicator
     */
    fun stopAnimation() {
        val frameAnimation = indicatorImage?.drawable as AnimationDrawable?
        frameAnimation?.stop()
    }

    /**
     * Sets animation color
     * @param colorRes Color to apply
     */
    fun setAnimationColor(colorRes: Int) {
        // Does nothing when the image was not found.
        indicatorImage?.let { ColorBindingAdapter.setImageColor(it, colorRes) }
    }
}
