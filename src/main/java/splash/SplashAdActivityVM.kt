/*
 * Times the splash advert for the screen. The screen calls setVersionInfo, which either dismisses
 * at once or binds the view so it can request the advert. The advert view then reports back
 * through adListener: a load schedules the dismissal on the main thread, and a failure dismisses
 * immediately. onCleared cancels any dismissal still pending.
 */
package splash

import adconfig.AdConfig
import advert.AdListener
import android.os.Handler
import android.os.Looper
import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup

/**
 * The splash advert: the current station's SPLASH_SCREEN advert is requested once the version is
 * known; a loaded advert shows for [SHOW_MS], and no advert (or a failed request) dismisses at once.
 */
class SplashAdActivityVM : BaseViewModel<SplashAdActivityVM.SplashAdActivityHost>() {

    interface SplashAdActivityHost : BaseView<SplashAdActivityVM> {
        fun dismissAd()
    }

    /** What the advert view requests; null until setVersionInfo, and when no splash advert is configured. */
    var adConfig: AdConfig? = null
        private set
    var version: String? = null
        private set
    private val handler = Handler(Looper.getMainLooper())

    val adListener = object : AdListener {
        override fun onAdLoaded(config: AdConfig) {
            // The dismissal is posted rather than called so the advert stays up for SHOW_MS;
            // onCleared removes it if the model is cleared first.
            handler.postDelayed({ view?.dismissAd() }, SHOW_MS)
        }

        override fun onAdFailed(config: AdConfig) {
            view?.dismissAd()
        }
    }

    fun setVersionInfo(versionName: String, versionCode: Long) {
        // For example, name 2.1 and code 42 give "2.1 (42)".
        version = "$versionName ($versionCode)"
        adConfig = AppManager.getAdvertsByType(Startup.AdvertType.SPLASH_SCREEN).firstOrNull()?.let { AdConfig(it.unitId) }
        if (adConfig == null) view?.dismissAd() else view?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val SHOW_MS = 5000L
    }
}
