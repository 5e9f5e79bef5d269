/*
 * Checks that DirectionLockingView's intercept decision follows the axis a gesture first moves
 * along past the touch slop. The test uses synthetic motion events and calls the intercept hook
 * directly.
 */
package app.actions

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DirectionLockingViewTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Distances are given in multiples of the platform touch slop, so the test holds at any screen
     * density.
     */
    private val slop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    // A list that could scroll either way, so only the lock decides.
    private val view = DirectionLockingView(context, Robolectric.buildAttributeSet().build()).apply {
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally() = true
            override fun canScrollVertically() = true
        }
    }

    private fun touch(action: Int, x: Float, y: Float): Boolean {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, and the meta state is zero.
        return view.onInterceptTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun interceptsOnlyGesturesLockedVertically() {
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // A move of three slops downward with half a slop of sideways drift locks the gesture
        // vertical, so the view intercepts.
        assertTrue(touch(MotionEvent.ACTION_MOVE, 100f + slop / 2, 100f + 3 * slop))
        touch(MotionEvent.ACTION_UP, 100f, 100f)

        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // Three slops sideways with half a slop of vertical drift locks the gesture horizontal, so
        // the view does not intercept.
        assertFalse(touch(MotionEvent.ACTION_MOVE, 100f + 3 * slop, 100f + slop / 2))
        // Twenty slops downward is far past the slop, yet the gesture is still not intercepted.
        assertFalse("the axis stays locked for the gesture", touch(MotionEvent.ACTION_MOVE, 100f + 3 * slop, 100f + 20 * slop))
        touch(MotionEvent.ACTION_UP, 100f, 100f)
    }
}
