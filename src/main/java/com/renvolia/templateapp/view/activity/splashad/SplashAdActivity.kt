/*
 * Shows the splash ad screen. Once the redirect check passes, it registers itself as the view
 * model's view and passes it the app's version name and code. When the view model calls dismissAd,
 * control moves on to the normal startup navigation.
 */
package com.renvolia.templateapp.view.activity.splashad

import android.os.Bundle
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.binding.ActivitySplashAdBinding
import app.buildinfo.PackageInfoUtils
import splash.SplashAdActivityVM
import splash.SplashAdActivityVM.SplashAdActivityHost
import com.renvolia.templateapp.R
import startup.StartupNavigator

class SplashAdActivity : HiltSplashAdActivity(), SplashAdActivityHost {

    private val binding: ActivitySplashAdBinding by ActivityViewBindingProperty(R.layout.activity_splash_ad)
    private val viewModel: SplashAdActivityVM by ActivityAIMViewModelLazy(this, SplashAdActivityVM::class, null) {
        defaultViewModelProviderFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (redirectIfNeeded())
            return

        viewModel.view = this
        viewModel.setVersionInfo(
            PackageInfoUtils.getVersionName(this),
            PackageInfoUtils.getVersionCode(this)
        )
    }

    /**
     * Called through the host interface. Leaving the ad simply runs StartupNavigator's startup
     * navigation from this activity.
     */
    override fun dismissAd() {
        StartupNavigator.navigateOnStartup(this)
    }

    override fun bindViewModel(vm: SplashAdActivityVM) {
        binding.viewModel = vm
    }

}
