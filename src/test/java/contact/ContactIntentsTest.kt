/*
 * Checks that each contact action starts the intent for its app with the station's number or
 * address. Each action is run on a bare activity, and the intent it started is read back from the
 * activity's shadow.
 */
package contact

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contact ways open the app they name, addressed to the station. */
@RunWith(RobolectricTestRunner::class)
class ContactIntentsTest {

    @Test
    fun eachContactWayStartsItsIntent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // nextStartedActivity takes the next recorded intent off the list, so each call reads the
        // intent from the action just before it.
        val started = { shadowOf(activity).nextStartedActivity }

        ContactPhone("+44 113 496 0000").sendSms(activity, "ONE ")
        started().let {
            // The number goes into the smsto URI with its spaces kept, and the body keeps its
            // trailing space.
            assertEquals("smsto:+44 113 496 0000", it.dataString)
            assertEquals("ONE ", it.getStringExtra("sms_body"))
        }
        ContactPhone("+441134960000").call(activity)
        // Calling opens the dialer with ACTION_DIAL rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, started().action)
        ContactWhatsApp("+44 113 496 0000").send(activity)
        // The WhatsApp link drops the plus sign and spaces: +44 113 496 0000 becomes 441134960000.
        assertEquals("https://wa.me/441134960000", started().dataString)
        ContactEmail(arrayOf("studio@one.example")).send(activity)
        assertEquals("studio@one.example", started().getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}
