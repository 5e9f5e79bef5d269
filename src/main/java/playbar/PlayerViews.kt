/*
 * Defines the base classes of the play bar's two layouts and a fade helper for any view.
 */
package playbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The two children of the expandable play bar: the full-width bar shown while it is collapsed, and
 * the player shown while it is open. T is the view model each binds.
 */
abstract class FullPlayerView<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

abstract class MiniPlayerView<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

/**
 * Fades the view in or out, ending on the given visibility.
 */
fun View.animateVisibility(visibility: Int) {
    /**
     * Cancelling first stops an earlier fade-out's end action from later overriding the new
     * visibility.
     */
    animate().cancel()
    if (visibility == View.VISIBLE) {
        // Only a view that is not already visible starts from transparent; a visible one fades on
        // from its current alpha.
        if (this.visibility != View.VISIBLE) alpha = 0f
        this.visibility = View.VISIBLE
        animate().alpha(1f).setDuration(FADE_MS).start()
    } else {
        // The visibility is applied only when the fade ends, so GONE and INVISIBLE both fade to 0
        // first.
        animate().alpha(0f).setDuration(FADE_MS).withEndAction { this.visibility = visibility }.start()
    }
}

private const val FADE_MS = 200L
