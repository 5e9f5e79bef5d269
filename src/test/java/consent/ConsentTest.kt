/*
 * Tests consent on a config that requires it: the CMP notice and the privacy policy screen, whose
 * decline turns into a close-app choice. Setup clears AppManager, starts it consent-gated with no
 * streams, then patches the loaded startup feed by reflection so it asks for a CMP and privacy
 * consent. Player info is expected to be held back until consent is given, and the screens' data
 * bindings are checked against the language feed's strings.
 */
package consent

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import app.consent.databinding.ActivityPrivacyPolicyBinding
import app.consent.databinding.PrivacyPolicyUninstallFragmentBinding
import app.content.AppManager
import appconfig.AppConfig
import com.google.gson.Gson
import com.renvolia.templateapp.R
import com.renvolia.templateapp.consent.DataBinderMapperImpl
import com.renvolia.templateapp.consent.viewmodel.activity.privacypolicy.PrivacyPolicyActivityVM
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM
import com.renvolia.templateapp.core.cmp.TACMPRepo
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import cmp.CmpManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import viewmodel.ViewModelFactories
import testing.loadCore
import testing.noStreams

/** Consent on a config that requires it: the CMP notice and the privacy policy screen. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val calls = mutableListOf<String>()
    /**
     * Records each callback as a word in call order, so a test can compare the whole sequence.
     */
    private val host = object : PrivacyPolicyActivityVM.Callbacks {
        override fun onConsentGiven() { calls.add("given") }
        override fun showDeclined() { calls.add("declined") }
        override fun closeApp() { calls.add("close") }
    }

    /** The Application's start (consent-gated), with the config asking for a CMP and privacy consent. */
    @Before
    fun start() {
        AppManager.clearDown()
        AppManager.setContext(app)
        val config = AppConfig.getInstance()
        // commit() clears the preferences synchronously, so answers saved by an earlier test
        // cannot leak in.
        val prefs = app.getSharedPreferences("consent", Context.MODE_PRIVATE).apply { edit().clear().commit() }
        AppManager.init(config, app.packageName, config.username, config.password, prefs, consentGated = true, playerProviderResolver = noStreams)
        // The block runs on the loaded startup, and the reflection writes are needed because these
        // fields cannot be set from here.
        loadCore {
            val startup = StartupFeedRepo.startup!!
            set(startup, "cmp", Gson().fromJson("{\"type\":\"DIDOMI\"}", Startup.CMP::class.java))
            set(startup, "privacyConsentRequired", true)
        }
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones,
     * and throws if the name is absent.
     */
    private fun set(target: Any, field: String, value: Any) =
        target.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(target, value)

    /**
     * Drains the main looper repeatedly until the condition holds or the time runs out, sleeping
     * 10 ms between passes so background work can post results; the default condition never holds,
     * so a bare call always runs for the full 500 ms.
     */
    private fun idle(millis: Long = 500, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theCmpNoticeAnswersRefusalThenAcceptance() {
        val repo = TACMPRepo()
        val answers = mutableListOf<Boolean>()
        repo.onComplete { answers.add(it) }
        assertTrue(repo.isCmpRequired())
        // CmpManager.answer decides how the notice is answered, letting one repo see a refusal and
        // then an acceptance.
        CmpManager.answer = false
        repo.show()
        // A refusal leaves the CMP still required, so the notice can be shown again.
        assertTrue(repo.isCmpRequired())
        CmpManager.answer = true
        repo.show()
        // The listener gets each answer in order, false then true, and after the acceptance the
        // CMP is no longer required.
        assertEquals(listOf(false, true), answers)
        assertFalse(repo.isCmpRequired())
    }

    @Test
    fun playerInfoWaitsForThePrivacyPolicyAndDecliningTwiceCloses() {
        assertTrue(AppManager.isPrivacyConsentNeeded)
        val posted = mutableListOf<Any?>()
        AppManager.observePlayerInfo { if (it != null) posted.add(it) }
        PlaybackController.setQueue(listOf(AppManager.getStations()[0]), 0)
        idle()
        // With privacy consent pending, queuing a station posts no player info even after idling;
        // the list's text is the failure message.
        assertTrue(posted.toString(), posted.isEmpty())

        val vm = PrivacyPolicyActivityVM().also { it.setView(host) }
        // The first decline shows the declined state and the second closes the app, as the
        // recorded calls show.
        vm.onDeclineClicked()
        vm.onDeclineClicked()
        assertEquals(listOf("declined", "close"), calls)
        assertTrue(posted.isEmpty())
        vm.onAcceptClicked()
        assertEquals("given", calls.last())
        // Accepting clears the consent flag, which releases the held-back player info.
        assertFalse(AppManager.isPrivacyConsentNeeded)
        // Player info arrives through asynchronous work, so this waits for it for up to ten
        // seconds.
        idle(10_000) { posted.isNotEmpty() }
        assertTrue(posted.isNotEmpty())
    }

    @Test
    fun theScreensBindTheirStringsAndTheDeclineButtonTurnsToCloseApp() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val mapper = DataBinderMapperImpl()
        val strings = LanguagesFeedRepo.getStrings()

        val vm = ViewModelFactories.injectMembers(PrivacyPolicyActivityVM()).also { it.setView(host) }
        // The binding comes from the module's DataBinderMapperImpl for the inflated layout rather
        // than from the generated inflate method.
        val policy = mapper.getDataBinder(null, inflater.inflate(R.layout.activity_privacy_policy, null), R.layout.activity_privacy_policy)
            as ActivityPrivacyPolicyBinding
        // A lifecycle owner is needed for LiveData-backed bindings to update the views.
        policy.lifecycleOwner = activity
        policy.setViewModel(vm)
        policy.executePendingBindings()
        val decline = policy.negativeButton as Button
        assertEquals(strings.privacy_consent_accept, (policy.positiveButton as Button).text.toString())
        assertEquals(strings.privacy_consent_decline, decline.text.toString())
        // Each button's word stands out from its fill.
        for (button in listOf(decline, policy.positiveButton as Button)) {
            // A 3.0 contrast ratio between each button's text colour and its background tint is
            // the floor the test accepts.
            assertTrue(ColorUtils.calculateContrast(button.currentTextColor, button.backgroundTintList!!.defaultColor) >= 3.0)
        }
        // Clicking decline once changes its label to close the app; executePendingBindings applies
        // that change before it is read.
        decline.performClick()
        policy.executePendingBindings()
        assertEquals(strings.privacy_consent_close_app, decline.text.toString())

        val declined = mapper.getDataBinder(null, inflater.inflate(R.layout.fragment_privacy_policy_uninstall, null),
            R.layout.fragment_privacy_policy_uninstall) as PrivacyPolicyUninstallFragmentBinding
        declined.setViewModel(ViewModelFactories.injectMembers(PrivacyPolicyUninstallFragmentVM()))
        declined.executePendingBindings()
        assertEquals(strings.privacy_consent_declined_title, declined.titleView.text.toString())
        // The declined screen's message depends on whether a terms URL exists, so the expected
        // string follows hasTermsUrl.
        val tos = AppManager.hasTermsUrl()
        assertEquals(if (tos) strings.privacy_consent_declined_message else strings.privacy_consent_declined_message_no_tos,
            declined.bodyView.text.toString())
    }
}
