/*
 * Robolectric tests of the AppRatePrompt singleton. Providers are tried in order until one reports
 * success. A stored don't-show-again flag completes at once with true. A configured
 * LifecycleManager trigger prompts only when the target activity class starts. Each test first
 * resets the singleton through init, clearPrefs and the default config, because its prefs and
 * config outlive a single test.
 */
package apprate

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import app.lifecycle.LifecycleListener
import app.lifecycle.LifecycleManager
import app.lifecycle.LifecycleState
import androidx.fragment.app.Fragment
import app.module.PromptCondition
import app.module.PromptProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppRatePromptTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val asked = mutableListOf<String>()
    private val results = mutableListOf<Boolean>()

    /**
     * Fake provider that records its name and reports the given result synchronously.
     */
    private fun provider(name: String, result: Boolean) = object : PromptProvider<Unit> {
        override fun prompt(prefs: SharedPreferences, onResult: (Boolean) -> Unit) {
            asked += name
            onResult(result)
        }
    }

    /**
     * Minimal LifecycleManager that only keeps the listeners added to it, so the test can see
     * where AppRatePrompt registered and call it directly.
     */
    private class Trigger : LifecycleManager {
        val listeners = mutableListOf<LifecycleListener>()
        override val currentActivity: Activity? = null
        override val topFragment: Fragment? = null
        override fun getCurrentState(): LifecycleState? = null
        override fun addListener(listener: LifecycleListener) { listeners += listener }
        override fun removeListener(listener: LifecycleListener) { listeners -= listener }
    }

    /**
     * A distinct Activity subclass, used to start an activity of the wrong class.
     */
    class OtherActivity : Activity()

    @Before
    fun setUp() {
        AppRatePrompt.init(context)
        AppRatePrompt.clearPrefs()
        AppRatePrompt.setConfig(AppRatePromptConfig.default)
    }

    @Test
    fun providersAreAskedInTurnUntilOneSucceeds() {
        // With trigger, target class and condition all null, showPromptIfNeeded asks the providers
        // straight away.
        AppRatePrompt.setConfig(AppRatePromptConfig(null, null, null,
            listOf(provider("a", false), provider("b", true), provider("c", true))))
        AppRatePrompt.showPromptIfNeeded { results += it }
        // a fails and b succeeds, so c is never asked and the single result is true.
        assertEquals(listOf("a", "b"), asked)
        assertEquals(listOf(true), results)
    }

    @Test
    fun dontShowAgainCompletesWithoutAsking() {
        // Writes the flag to the same preference file and key the prompt reads; commit writes
        // synchronously, before the prompt runs.
        context.getSharedPreferences("app_rate_settings", Context.MODE_PRIVATE).edit()
            .putBoolean("app_rate_dont_show_again", true).commit()
        AppRatePrompt.setConfig(AppRatePromptConfig(null, null, null, listOf(provider("a", true))))
        AppRatePrompt.showPromptIfNeeded { results += it }
        assertTrue(asked.isEmpty())
        assertEquals(listOf(true), results)
    }

    @Test
    fun onlyTheTargetActivityPromptsOnTheCurrentTrigger() {
        val first = Trigger()
        val second = Trigger()
        val due = object : PromptCondition { override fun shouldPrompt() = true }
        AppRatePrompt.setConfig(AppRatePromptConfig(first, Activity::class.java, due, listOf(provider("a", true))))
        // The second config replaces the first: AppRatePrompt is removed from the first trigger
        // and added to the second, so only the latest trigger can fire.
        AppRatePrompt.setConfig(AppRatePromptConfig(second, Activity::class.java, due, listOf(provider("b", true))))
        assertEquals(listOf<LifecycleListener>(), first.listeners)
        assertEquals(listOf<LifecycleListener>(AppRatePrompt), second.listeners)

        // OtherActivity extends Activity yet does not prompt, so the target is matched by exact
        // class, not by subclass.
        second.listeners.single().onActivityStarted(Robolectric.buildActivity(OtherActivity::class.java).get())
        assertTrue(asked.isEmpty())
        // A plain Activity matches, so the provider from the current config, b, is asked.
        second.listeners.single().onActivityStarted(Robolectric.buildActivity(Activity::class.java).get())
        assertEquals(listOf("b"), asked)
    }
}
