package com.renvolia.templateapp

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import app.content.AppManager
import appconfig.AppConfig
import apprate.AppRatePrompt
import appcore.Scope
import appcore.ScopeHolder
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.cmp.TACMPRepo
import dagger.hilt.internal.GeneratedComponentManager
import inject.CmpRepoProvider
import playback.StreamProvider
import player.PlaybackController

/**
 * The app's process start (the manifest's application). It sets up what the screens read: the
 * activity tracker, the service scope with the consent repository, the player, and AppManager
 * over the config server. OkHttp is set up by its androidx.startup initializer; WorkManager (the downloads)
 * starts on first use with the configuration given here. It is also Hilt's
 * application component manager, so the Hilt-style activity bases find their components.
 */
open class TemplateApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {
    private val component = AppComponents.Singleton()

    override fun generatedComponent(): Any = component

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(AppLifecycleManager)
        AppRatePrompt.init(this)
        val prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val cmpRepo = TACMPRepo()
        ScopeHolder.open(Scope(prefs, mapOf(CmpRepoProvider::class.java to CmpRepoProvider { cmpRepo })))
        PlaybackController.init(this, transformer = AppManager)
        // init reads the context, so it is set first
        AppManager.setContext(this)
        val config = AppConfig.getInstance()
        AppManager.init(config, packageName, config.username, config.password, prefs, consentGated = true, playerProviderResolver = StreamProvider)
    }

    companion object {
        const val PREFERENCES = "app"
    }
}
