/*
 * Converts dp to pixels by screen density, truncating: 3 dp at density 1.5 gives 4.
 */
package app.util2

import android.content.Context

fun Context.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    return (dp.toFloat() * density).toInt()
}
