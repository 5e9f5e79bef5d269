/*
 * Runs the app's intro screen. It gives its view model a reference to itself, then the app config,
 * the theme and cast helpers, the package version name and code, and any analytics data read from
 * the launching intent's extras. The overridden host methods let the view model call back into the
 * activity to bind itself to the layout, run an update check and hand off to startup navigation.
 */
package com.renvolia.templateapp.view.activity.intro

import analytics.Analytics
import android.os.Bundle
import base.AIMActivity
import app.buildinfo.PackageInfoUtils
import cast.CastHelper
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.binding.ActivityIntroBinding
import intro.IntroActivityVM
import appconfig.AppConfig
import com.renvolia.templateapp.R
import startup.StartupNavigator
import theme.ThemeProvider
import update.UpdateChecker

open class IntroActivity : AIMActivity(), IntroActivityVM.IntroActivityHost {

    val binding: ActivityIntroBinding by ActivityViewBindingProperty(R.layout.activity_intro)
    private val viewModel: IntroActivityVM by ActivityAIMViewModelLazy(
        this, IntroActivityVM::class, null
    ) { defaultViewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host is set before initialize so that any host call made during initialization
        // already has an activity to reach.
        viewModel.setView(this)
        viewModel.initialize(
            appConfig = AppConfig.getInstance(),
            themeManager = ThemeProvider,
            castHelper = CastHelper,
            versionName = PackageInfoUtils.getVersionName(this),
            versionCode = PackageInfoUtils.getVersionCode(this),
            initialData = intent.extras?.let { Analytics.fromBundle(it) }
        )
    }

    override fun bindViewModel(vm: IntroActivityVM) {
        binding.viewModel = vm
    }

    override fun navigateToHome() {
        StartupNavigator.navigateOnStartup(this)
    }

    override fun checkForUpdate(callback: () -> Unit) {
        // The callback runs whatever the update check reports
        UpdateChecker.check(this, intent, object : UpdateChecker.Listener {
            override fun onResult(resultInstalled: Boolean) {
                // resultInstalled is ignored, so the flow always continues once the checker
                // answers.
                callback.invoke()
            }
        })
    }

}
