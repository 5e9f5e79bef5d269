package apprate

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.module.BaseModule
import app.module.PersistentPromptProvider
import app.module.PromptProvider
import tl.Logger
import app.lifecycle.LifecycleListener

object AppRatePrompt : BaseModule<AppRatePromptConfig>(), LifecycleListener {

    /**
     * Null until init runs. Without it the don't-show flag is never read and no provider is
     * prompted.
     */
    private var prefs: SharedPreferences? = null
    private var config = AppRatePromptConfig.default

    fun init(context: Context) {
        Logger.debug(this, "init")
        prefs = context.getSharedPreferences("app_rate_settings", Context.MODE_PRIVATE)
    }

    //return boolean for success and failed
    override fun showPromptIfNeeded(onComplete: (Boolean) -> Unit) {
        // A stored don't-show flag counts as success, so onComplete gets true without any prompt.
        if (prefs?.getBoolean("app_rate_dont_show_again", false) == true) {
            Logger.info(
                this,
                "Prefs state app should not show prompt, this may because the user has already rated or has requested not to be reminded"
            )
            onComplete.invoke(true)
            return
        }
        val promptProviders: List<PromptProvider<*>> = config.providers
        // onComplete is not invoked on this path.
        if (promptProviders.isEmpty()) {
            Logger.warn(this, "Prompt cannot be started, no providers available")
            return
        }
        showNextPrompt(onComplete, promptProviders, 0)
    }

    private fun showNextPrompt(
        onComplete: (Boolean) -> Unit,
        promptProviders: List<PromptProvider<*>>,
        index: Int
    ) {
        // Providers are tried in list order. When all have declined, this returns without calling
        // onComplete.
        if (index >= promptProviders.size) {
            Logger.warn(this, "Prompt cannot be started, ran out of providers")
            return
        }
        val currentProvider: PersistentPromptProvider = promptProviders[index]
        prefs?.let {
            // A true result ends the chain as success. False moves on to the next provider.
            currentProvider.prompt(it) { retry: Boolean ->
                if (retry) {
                    onComplete.invoke(true)
                } else {
                    showNextPrompt(onComplete, promptProviders, index + 1)
                }
            }
        }
    }

    override fun setConfig(config: AppRatePromptConfig) {
        // Unregisters from the old trigger first so this object listens on only one trigger.
        // Setting the same config again does not register twice.
        this.config.promptTrigger?.removeListener(this)
        this.config = config
        config.promptTrigger?.addListener(this)
    }

    override fun <T> getPref(key: String): T? {
        return try {
            // Returns null when init has not run or the key is absent.
            prefs?.all?.get(key) as T?
        } catch (e: Exception) {
            Logger.error(this, e)
            null
        }
    }

    override fun clearPrefs() {
        // Also clears the don't-show flag, so the prompt can appear again.
        prefs?.edit {
            clear()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (config.targetActivity != null) {
            // Exact class match, so subclasses of the target activity do not trigger the prompt.
            if (activity::class.java == config.targetActivity) {
                if (config.condition?.shouldPrompt() == true) {
                    Logger.info(this, "Target activity started and should show prompt")
                    showPromptIfNeeded { success ->
                        Logger.info(this, "Was prompt success : $success")
                    }
                }
            }
        } else if (config.condition?.shouldPrompt() == true) {
            Logger.info(this, "Should show prompt")
            showPromptIfNeeded { success ->
                Logger.info(this, "Was prompt success : $success")
            }
        }
    }

}
