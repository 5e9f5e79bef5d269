/*
 * Supplies the rating prompt as a single dialog-based provider. prompt reads the title, message
 * and button texts from the store's config and shows the dialog on the activity the lifecycle
 * manager reports. It records the user's choice in the given preferences under fixed keys.
 */
package yw

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import app.module.PromptProvider
import dg.RatingPromptStore

/** Builds the rating prompt's providers over a store of its texts. */
object ProviderUtils {
    fun provider(store: RatingPromptStore): List<PromptProvider<*>> = listOf(DialogPromptProvider(store))
}

/**
 * Asks "rate this app" in a dialog over the current activity. Rate opens the app's store page, and it and
 * cancel end the prompting for good; later asks again after the reminder delay. With no activity shown it
 * declines, so the next provider is tried.
 */
class DialogPromptProvider(private val store: RatingPromptStore) : PromptProvider<RatingPromptStore> {
    override fun prompt(prefs: SharedPreferences, onResult: (Boolean) -> Unit) {
        val config = store.config
        // With no config or no current activity, it reports false and shows nothing.
        val activity = config?.lifecycleManager?.currentActivity ?: return onResult(false)
        AlertDialog.Builder(activity)
            .setTitle(config.title)
            .setMessage(config.message)
            .setPositiveButton(config.rateText) { _, _ ->
                prefs.edit { putBoolean("app_rate_dont_show_again", true) }
                // Opens a view intent for this package's store page.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
            }
            .setNegativeButton(config.cancelText) { _, _ -> prefs.edit { putBoolean("app_rate_dont_show_again", true) } }
            .setNeutralButton(config.laterText) { _, _ ->
                prefs.edit {
                    putBoolean("app_rate_remind_me_later", true)
                    // Records when later was chosen, in milliseconds since the epoch.
                    putLong("app_rate_last_attempted", System.currentTimeMillis())
                }
            }
            .show()
        // Reports true as soon as the dialog is shown, before any button is pressed. Dismissing
        // without a button writes nothing.
        onResult(true)
    }
}
