/*
 * Robolectric tests for two consent TV fragments. Each test puts the model data it needs on the
 * Didomi singleton, attaches the fragment to a bare FragmentActivity through show, then drives it
 * with key events or clicks. The disclosures test checks that d-pad right and left move the
 * selected item, and that the right arrow hides on the last item. The vendor test checks that
 * clicking the row flips both the stored legitimate-interest state and the checkbox.
 */
package app.di

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.renvolia.templateapp.R
import io.didomi.sdk.Didomi
import io.didomi.sdk.view.mobile.DidomiToggle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent SDK's TV screens: the disclosures pager steps with the d-pad, the vendor's legitimate-interest row toggles. */
@RunWith(RobolectricTestRunner::class)
class ConsentTvScreensTest {

    /**
     * Adds the fragment to the content container with commitNow, so its view exists when the call
     * returns. It then idles the main looper, so work the fragment posted while being created has
     * run before any assertion.
     */
    private fun show(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    /**
     * Reads the label the switcher currently shows, casting its current child to TextView as a
     * TextSwitcher's children are.
     */
    private fun TextSwitcher.text() = (currentView as TextView).text.toString()

    @Test
    fun rightAndLeftStepThroughTheDisclosures() {
        // Two disclosures, so index 0 is the first and index 1 the last. They are set on the
        // singleton before the fragment is created and shown.
        Didomi.getInstance().disclosures = listOf(Disclosure("Cookies", "Stored 30 days"), Disclosure("Device id", "Read on start"))
        val fragment = DataProcessingDetailFragment()
        val view = show(fragment)
        val title = view.requireViewById<TextSwitcher>(R.id.data_processing_title)
        val right = view.requireViewById<View>(R.id.data_processing_right_arrow)
        // The scroll view takes focus, as the d-pad would give it on a TV, and it is the view that
        // receives the key events.
        val scroll = view.requireViewById<ScrollView>(R.id.data_processing_scroll_view).apply { requestFocus() }
        // Sends only a key-up event for the given code, with no key-down before it.
        val key = { code: Int -> scroll.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code)) }
        assertEquals("Cookies", title.text())
        assertEquals(View.VISIBLE, right.visibility)

        // Two presses with two items: the first moves from index 0 to 1, the second finds no next
        // item and leaves the selection at 1, as the next assertions show.
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("Device id", fragment.disclosuresModel.getSelectedTitle())
        assertEquals(1, fragment.model.getSelectedItemIndex())
        assertEquals(View.INVISIBLE, right.visibility)
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals("Cookies", fragment.disclosuresModel.getSelectedTitle())
        assertEquals(View.VISIBLE, right.visibility)
    }

    @Test
    fun theRowTogglesTheObjectionToLegitimateInterest() {
        val fragment = LegIntVendorFragment()
        show(fragment)
        val model = Didomi.getInstance().vendor
        // The row is the fragment view's fourth child, with the checkbox as its first child, so
        // this depends on the fragment's layout order.
        val row = (fragment.requireView() as android.view.ViewGroup).getChildAt(3) as android.view.ViewGroup
        val box = row.getChildAt(0) as android.widget.CheckBox
        assertEquals(true, box.isChecked) // the stored state, ENABLED
        // Each click flips between DISABLED with the box unchecked and ENABLED with it checked, so
        // two clicks come back to the stored state.
        row.performClick()
        assertEquals(DidomiToggle.State.DISABLED to false, model.getLegIntState().value to box.isChecked)
        row.performClick()
        assertEquals(DidomiToggle.State.ENABLED to true, model.getLegIntState().value to box.isChecked)
    }
}
