/*
 * Animates a view's scale and elevation together. scaleView runs a property animation on the view
 * it is given, and at the same time a shared ValueAnimator runs from 0 to 1. Each frame of that
 * animator lifts the constructor's view by up to 4 pixels above its starting elevation.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View

class ElevationScaler(private var view: View?) {

    /**
     * Captured once at construction, so every animation offsets from the same resting value; a
     * null view gives 0.
     */
    private var baseElevation: Float = view?.elevation ?: 0f

    private var animator: ValueAnimator? = null
    private val updateListener =
        ValueAnimator.AnimatorUpdateListener { animation -> onAnimationUpdate(animation) }

    companion object {
        private const val SCALED_UP = 1.1f
        private const val SCALED_DOWN = 1.0f
        private const val ELEVATION_PIXELS = 4f
        private const val ANIM_DURATION_FAST = 175L
    }

    fun scaleView(v: View, scaleUp: Boolean) {
        v.animate()
            .scaleX(if (scaleUp) SCALED_UP else SCALED_DOWN)
            .scaleY(if (scaleUp) SCALED_UP else SCALED_DOWN)
            .setDuration(ANIM_DURATION_FAST)
            .start()

        animate(scaleUp, ANIM_DURATION_FAST)
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        // For example, at fraction 0.5 the elevation is the base plus 2 pixels, and at the end of
        // the run it is the base plus 4.
        val value = animation.animatedFraction
        applyElevation(value)
    }

    // raises the view above its resting elevation in step with the animation
    private fun applyElevation(value: Float) {
        view?.elevation = baseElevation + (value * ELEVATION_PIXELS)
    }

    private fun animate(scaleUp: Boolean, dur: Long) {
        // Created on first use and then reused, so scaling down reverses the same animator that
        // scaling up started.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(updateListener)
            }
        }

        if (scaleUp) animator?.start() else animator?.reverse()
        animator?.duration = dur
    }
}
