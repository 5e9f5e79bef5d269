/*
 * Drawable helpers for alpha from a 0–1 fraction, color tinting through a SRC_ATOP filter,
 * StateListDrawables tinted per state, bitmap conversion and ripple wrapping. Each extension only
 * forwards its receiver to the matching top-level function, so the behavior lives in those
 * functions. createColorStateDrawable tints its children through applyTintColor, and createRipple
 * builds its colors with createColorStateList.
 */
package drawable

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.SparseArray

fun Drawable.setAlphaFraction(alphaFraction: Float) {
    applyAlpha(this, alphaFraction)
}

fun applyAlpha(drawable: Drawable, alphaFraction: Float) {
    // Scales the fraction to the 0–255 alpha range, e.g. 0.5 gives 127; a negative fraction falls
    // back to fully opaque 255.
    drawable.alpha = if (0 <= alphaFraction) (alphaFraction * 255).toInt() else 255
}


fun Drawable.tintDrawable(color: Int): Drawable? {
    return applyTintColor(color, this)
}

fun Drawable.tintWithStates(color: Int, states: SparseArray<Int>): Drawable {
    return createColorStateDrawable(color, states, this)
}

fun applyTintColor(color: Int, drawable: Drawable?): Drawable? {
    if (drawable == null) return null
    // mutate() gives the drawable its own state, so the filter does not tint other drawables
    // loaded from the same resource.
    val newDrawable = drawable.mutate()
    val porterDuffColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    newDrawable.colorFilter = porterDuffColorFilter
    return drawable
}


/**
 * Builds one child per entry of imageColorStates, keyed by a single state attribute and tinted
 * with that entry's color, plus a default child tinted with color.
 */
fun createColorStateDrawable(color: Int, imageColorStates: SparseArray<Int>, resource: Drawable): Drawable {
    val resultDrawable = StateListDrawable()

    for (i in 0 until imageColorStates.size()) {
        // Each child is a fresh mutated copy of the resource, so tinting one copy leaves the
        // others and the resource untouched.
        val oneDrawable = resource.constantState?.newDrawable()?.mutate()
        val oneStateSet = intArrayOf(imageColorStates.keyAt(i))
        resultDrawable.addState(oneStateSet, oneDrawable)
    }

    // The empty state set matches any state, and StateListDrawable uses the first matching entry,
    // so this catch-all must be added after the specific states.
    val defaultDrawable = resource.constantState?.newDrawable()?.mutate()
    resultDrawable.addState(intArrayOf(), defaultDrawable)

    // ugly access to the private mStateListState
    val mystates = resultDrawable.constantState as DrawableContainer.DrawableContainerState
    // The children array can be longer than the number of states added, so only the first
    // childCount entries are real.
    val childrenDrawables = mystates.children.take(mystates.childCount)
    if (childrenDrawables.isEmpty()) return resultDrawable

    // Children are in insertion order, so index i pairs with keyAt(i); e.g. with two states,
    // children 0 and 1 get those colors and child 2 is the default.
    childrenDrawables.withIndex().forEach { (index, drawable) ->
        if (index < imageColorStates.size()) {
            val colorShade = imageColorStates[imageColorStates.keyAt(index)]
            applyTintColor(colorShade, drawable as BitmapDrawable)
        }
    }

    // The last child is the default added above, which takes the base color.
    applyTintColor(color, childrenDrawables.last() as BitmapDrawable)

    return resultDrawable
}

fun Drawable.drawableToBitmap(): Bitmap? {
    return toBitmap(this)
}

/**
 * Returns a BitmapDrawable's own bitmap, otherwise draws the drawable into a new ARGB_8888 bitmap,
 * or returns null if that fails.
 */
fun toBitmap(drawable: Drawable): Bitmap? {
    val bitmap: Bitmap?

    if (drawable is BitmapDrawable) {
        bitmap = drawable.bitmap
    } else {

        try {
            bitmap = when (drawable) {
                is ColorDrawable -> {
                    // A ColorDrawable reports no intrinsic size (-1), so a fixed 2x2 bitmap is
                    // used and fully covered by the color.
                    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
                }

                else -> {
                    // createBitmap throws for a width or height of zero or less, and the catch
                    // below turns that into a null result.
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                }
            }

            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    return bitmap
}

fun Drawable.rippleDrawable(maskColor: Int, rippleColor: Int, alphaFraction: Float): Drawable {
    return createRipple(this, maskColor, rippleColor, alphaFraction)
}

fun createRipple(normalDrawable: Drawable, maskColor: Int, rippleColor: Int, alphaFraction: Float): Drawable {
    // A white mask is used only when maskColor is 0; any other value gives no mask.
    val maskDrawable: Drawable? = if (maskColor == 0) {
        ColorDrawable(Color.WHITE)
    } else {
        null
    }

    val drawable = RippleDrawable(createColorStateList(maskColor, rippleColor), normalDrawable, maskDrawable)
    // The fraction is tripled before scaling, e.g. 0.2 gives 255 * 0.6 = 153.
    val alphaIntegerValue = ((255 * (alphaFraction * 3)).toInt())
    drawable.alpha = alphaIntegerValue
    return drawable
}

/**
 * The single entry has an empty state set, which matches every state, so the list always yields
 * the focused color.
 */
fun createColorStateList(normal: Int, focused: Int): ColorStateList {
    val colorStates = arrayOf(
        intArrayOf()
    )
    val colors = intArrayOf(focused)
    return ColorStateList(colorStates, colors)
}
