/*
 * Null-tolerant LiveIndicator setters: a null argument is ignored; otherwise they toggle animation
 * or apply a parsed color.
 */
package app.actions

import app.util.toColorInt
import com.renvolia.templateapp.view.view.LiveIndicator

fun LiveIndicator.setLive(isLive: Boolean?) {
    // Null leaves the current animation running or stopped.
    if (isLive == null) return
    if (isLive) startAnimation()
    else stopAnimation()
}

fun LiveIndicator.setColor(color: String?) {
    if (color == null) return
    setAnimationColor(color.toColorInt())
}
