/*
 * Checks the drawable extension functions and ElevationScaler under Robolectric: alpha set from a
 * fraction, ripple alpha, conversion to a Bitmap, an elevation animation driven by the main
 * looper, and state-based tinting into a StateListDrawable.
 */
package drawable

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.animation.ElevationScaler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawableRulesTest {

    @Test
    fun alphaAndRippleAlphaScaling() {
        val drawable = BitmapDrawable(null, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // 0.5 of 255 is 127.5, and the expected 127 rather than 128 shows the fraction is
        // truncated, not rounded.
        drawable.setAlphaFraction(0.5f)
        assertEquals(127, drawable.alpha)
        // A negative fraction is expected to leave the drawable fully opaque at 255.
        drawable.setAlphaFraction(-1f)
        assertEquals(255, drawable.alpha)
        assertEquals(153, ColorDrawable(Color.RED).rippleDrawable(0, Color.BLUE, 0.2f).alpha)
    }

    @Test
    fun bitmapsComeFromTheDrawableOrAreDrawnOrAreNull() {
        val bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888)
        // A BitmapDrawable hands back its own bitmap instance, not a copy, as assertSame requires.
        assertSame(bitmap, BitmapDrawable(null, bitmap).drawableToBitmap())
        // A ColorDrawable reports -1 for its intrinsic size, yet it is expected to be drawn into a
        // 2 by 2 bitmap; a bare GradientDrawable is expected to give null instead.
        val drawn = ColorDrawable(Color.RED).drawableToBitmap()!!
        assertEquals(2 to 2, drawn.width to drawn.height)
        assertNull(GradientDrawable().drawableToBitmap())
    }

    @Test
    fun elevationRisesByFourPixelsAndFallsBack() {
        val view = View(ApplicationProvider.getApplicationContext()).apply { elevation = 2f }
        val scaler = ElevationScaler(view)
        scaler.scaleView(view, true)
        // Idling the main looper for a second lets the elevation animation finish before the value
        // is read; 2 plus 4 gives the expected 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(6f, view.elevation, 0.01f)
        scaler.scaleView(view, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2f, view.elevation, 0.01f)
    }

    @Test
    fun stateTintsGoToTheirStatesAndTheDefaultLast() {
        val source = BitmapDrawable(null, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        val states = android.util.SparseArray<Int>().apply { put(android.R.attr.state_pressed, Color.RED) }
        // StateListDrawable uses the first entry whose states match, so the default entry with no
        // states has to come last or it would match the pressed state too.
        val list = source.tintWithStates(Color.BLUE, states) as android.graphics.drawable.StateListDrawable
        list.state = intArrayOf(android.R.attr.state_pressed)
        assertEquals(android.graphics.PorterDuffColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_ATOP), list.current.colorFilter)
        list.state = intArrayOf()
        assertEquals(android.graphics.PorterDuffColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_ATOP), list.current.colorFilter)
    }
}
