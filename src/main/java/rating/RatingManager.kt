/*
 * Decides when to show an in-app rating prompt from launch counters in the
 * contextual_rating_settings preferences and from the prompt's own stored attempt time and
 * remind-later flag. setup() has to run first: it stores the thresholds, opens the preferences
 * and, when a rating is given, configures RatingPromptStore and AppRatePrompt. Until then
 * checkPrompt and recordLaunch do nothing. recordLaunch updates the counters, checkPrompt compares
 * them with the thresholds and calls showPrompt, and reset wipes both sets of preferences.
 */
package rating

import android.content.Context
import android.content.SharedPreferences
import apprate.AppRatePrompt
import apprate.AppRatePromptConfig
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import dg.RatingPromptConfig
import dg.RatingPromptStore
import logging.Logger
import yw.ProviderUtils

object RatingManager {

    private var rating: Startup.Rating? = null
    private var preferences: SharedPreferences? = null

    fun checkPrompt() {
        val rating = rating ?: return
        val preferences = preferences ?: return

        val daysUntilPrompt = rating.daysUntilPrompt
        val usesUntilPrompt = rating.usesUntilPrompt
        val daysBeforeReminding = rating.daysBeforeReminding

        // Both counters read -1 until recordLaunch has written them, which fails any threshold of
        // zero or more.
        val uses = preferences.getInt("num_app_launches", -1)
        val days = preferences.getInt("days_launched", -1)
        val attemptedAt: Long? = AppRatePrompt.getPref("app_rate_last_attempted")
        val lastAttemptedAtMs: Long = attemptedAt ?: -1
        val remindMeLater: Boolean? = AppRatePrompt.getPref("app_rate_remind_me_later")
        // True whenever the remind-later flag is not stored as true, including when it is absent.
        val doNotRemindAgain: Boolean = !(remindMeLater ?: false)
        val currentTimeMs: Long = System.currentTimeMillis()
        val neverAttempted = lastAttemptedAtMs < 0
        // Whole days since the last attempt, rounded down: 3.5 days is 302,400,000 ms, which
        // divides down to 3. With no attempt recorded the value is 0.
        val daysSinceAttempt = if (lastAttemptedAtMs < 0) 0 else (currentTimeMs - lastAttemptedAtMs) / 1_000 / 60 / 60 / 24

        // Prompt once the usage thresholds are met, or again after the reminder delay has passed
        when {
            // The first matching branch wins, so showPrompt runs at most once per call. When an
            // attempt is recorded and remind-later is true, only the second branch can prompt.
            days >= daysUntilPrompt && uses >= usesUntilPrompt && (neverAttempted || doNotRemindAgain) -> showPrompt()
            remindMeLater == true && daysSinceAttempt.toInt() >= daysBeforeReminding -> showPrompt()
        }
    }

    /**
     * Clears every key in these preferences, so the counters read -1 again, and clears
     * AppRatePrompt's own preferences; without setup() the first part is skipped.
     */
    fun reset() {
        preferences?.run {
            val editor = edit()
            editor.clear()
            editor.apply()
        }
        AppRatePrompt.clearPrefs()
    }

    fun setup(context: Context, rating: Startup.Rating?, apiKey: String?) {
        this.rating = rating

        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("contextual_rating_settings", 0)

        // Without a rating only the preferences are opened, and checkPrompt returns at once
        // because rating is null; null texts and key are passed as empty strings.
        if (rating != null) {
            val ratingPromptConfig =
                RatingPromptConfig(
                    AppLifecycleManager,
                    rating.alertTitle ?: "",
                    rating.alertMessage ?: "",
                    rating.rateButtonText ?: "",
                    rating.cancelButtonText ?: "",
                    rating.rateLaterText ?: "",
                    apiKey ?: "",
                )
            RatingPromptStore.store(ratingPromptConfig)

            val appRatePromptConfig =
                AppRatePromptConfig(
                    AppLifecycleManager,
                    null,
                    null,
                    providers = ProviderUtils.provider(RatingPromptStore),
                )
            AppRatePrompt.setConfig(appRatePromptConfig)
        }
    }

    fun recordLaunch() {
        preferences?.run {
            val uses = getInt("num_app_launches", -1)
            val lastDayLaunched = getLong("last_day_app_lanch", -1)
            // On the first launch no timestamp is stored yet, so the current time is used and the
            // delta is 0.
            val lastDayLaunchedMs: Long = if (lastDayLaunched < 0) System.currentTimeMillis() else lastDayLaunched
            val curDayLaunchedMs: Long = System.currentTimeMillis()
            val days: Long = (curDayLaunchedMs - lastDayLaunchedMs).toLong()
            // Integer division truncates, so 47 hours since the first launch gives 1.
            val dayDelta: Int = (days / 1_000 / 60 / 60 / 24).toInt()

            val editor = edit()
            // The count starts at 1 when none is stored yet.
            editor.putInt("num_app_launches", if (uses >= 0) uses + 1 else 1)
            // The timestamp is written on the first launch only, so days_launched counts whole days
            // since it: launches at hours 0, 12 and 60 give days_launched 2.
            if (dayDelta > 0) editor.putInt("days_launched", dayDelta) else if (lastDayLaunched < 0) editor.putLong(
                "last_day_app_lanch",
                System.currentTimeMillis()
            )
            editor.apply()
        }
    }

    private fun showPrompt() {
        // The callback only logs whether AppRatePrompt reports the request as handled.
        AppRatePrompt.showPromptIfNeeded { it: Boolean ->
            when (it) {
                true -> {
                    Logger.info(this, "Rating prompt handled successfully")
                }
                false -> {
                    Logger.warn(this, "A problem was encountered when attempting to show the rate prompt")
                }
            }
        }
    }
}
