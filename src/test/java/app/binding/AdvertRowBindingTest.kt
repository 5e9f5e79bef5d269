/*
 * Inflates the advert row layout, binds an MPU view model built from an advert config parsed with
 * Gson, and finds the ad view by its data-binding tag. AIMAdView.ads is replaced by a lambda that
 * records the requested unit and returns a view, and it is set back to null after each test.
 */
package app.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.renvolia.framework.adverts.view.AIMAdView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In-list adverts: the slot requests its MPU and shows only when the ad SDK serves one. */
@RunWith(RobolectricTestRunner::class)
class AdvertRowBindingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val advert = Gson().fromJson("""{"type":"MPU","source":"ADMOB","unitId":"/one/mpu"}""", Startup.Advert::class.java)

    private fun slot(): AIMAdView {
        val root = LayoutInflater.from(context).inflate(R.layout.news_item_view_advert, null)
        // The anonymous subclass implements advert() by returning the view model itself.
        val binding = object : AdvertRowBinding<MPUAdvertVM>(null, root) {
            override fun advert(vm: MPUAdvertVM) = vm
        }
        binding.setVm(MPUAdvertVM().apply { bind(advert, 3) })
        binding.executePendingBindings()
        // Data binding tags its bound views binding_N, and in this layout the ad view is the one
        // tagged binding_1.
        return root.findViewWithTag("binding_1")
    }

    @After
    fun noAds() {
        AIMAdView.ads = null
    }

    @Test
    fun theSlotStaysHiddenWithNoAdAndShowsAServedOne() {
        // With ads null, nothing is served and the slot is gone.
        assertEquals(View.GONE, slot().visibility)
        val units = mutableListOf<String?>()
        // Set before the second slot is built, so only that slot requests an ad.
        AIMAdView.ads = { view, config -> units += config.adUnitId; TextView(view.context) }
        val shown = slot()
        assertEquals(listOf("/one/mpu"), units)
        assertEquals(View.VISIBLE, shown.visibility)
        // The served view becomes the slot's only child.
        assertEquals(1, shown.childCount)
    }
}
