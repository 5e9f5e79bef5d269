/*
 * Drives the launch screen once initialize is called. It binds the view, then in the view model's
 * scope loads the feeds, applies the theme, starts cast and the core, and loads the first
 * station's content. loading turns false when that is done, or at once when no station is known.
 * Only the path where the content loads asks the host to check for an update and then go home.
 */
package intro

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.content.AppManager
import app.viewmodel.BaseViewModel
import appconfig.AppConfig
import cast.CastHelper
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import kotlinx.coroutines.launch
import logging.Logger
import theme.ThemeProvider

/**
 * The launch screen: loads the strings, styles and startup config, starts the app's core and the
 * current station's content, then lets the host check for an update and go on to Home.
 */
class IntroActivityVM : BaseViewModel<IntroActivityVM.IntroActivityHost>() {

    interface IntroActivityHost : BaseView<IntroActivityVM> {
        fun navigateToHome()
        fun checkForUpdate(callback: () -> Unit)
    }

    /** True until the start-up work is done. */
    val loading = MutableLiveData(true)
    var versionName: String? = null
        private set
    /** The launch payload (a push or a deep link), when there is one. */
    var initialData: Map<String, String?>? = null
        private set

    fun initialize(
        appConfig: AppConfig, themeManager: ThemeProvider, castHelper: CastHelper,
        versionName: String, versionCode: Long, initialData: Map<String, String?>?
    ) {
        // Shown as the name followed by the code, so 2.1 with code 15 becomes "2.1 (15)".
        this.versionName = "$versionName ($versionCode)"
        this.initialData = initialData
        view?.bindViewModel(this)
        viewModelScope.launch {
            // The non-short-circuit and runs all three loads even after one fails; the result is
            // only logged, and start-up goes on regardless.
            val ok = LanguagesFeedRepo.load() and StylesFeedRepo.load() and StartupFeedRepo.load()
            Logger.i(this@IntroActivityVM, "Config from ${appConfig.baseUrl} loaded: $ok")
            themeManager.apply(AppManager.style)
            AppManager.context?.let { castHelper.init(it) }
            AppManager.initCore()
            val stationId = StartupFeedRepo.currentStationIdOrDefault
            // Without a station the screen stops loading but never navigates.
            if (stationId == null) {
                loading.value = false
                return@launch
            }
            AppManager.loadInitialContentNeeded(stationId) {
                loading.value = false
                view?.checkForUpdate { view?.navigateToHome() }
            }
        }
    }
}
