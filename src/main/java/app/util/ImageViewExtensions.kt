/*
 * Swaps an ImageView's drawable for the result of tinting it; a null color leaves it untouched.
 */
package app.util

import android.widget.ImageView
import drawable.tintDrawable

/**
 * Tints the current drawable in-place.
 */
fun ImageView.setDrawableTint(color: Int?) {
    if (color != null) {
        val drawable = drawable?.tintDrawable(color)
        setImageDrawable(drawable)
    }
}
