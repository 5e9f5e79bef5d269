/*
 * Drives the settings screen. setup registers the navigator page and fills a set of LiveData flags
 * and labels from AppManager, Analytics, the login managers and the CMP state, then binds the
 * view. It also starts observing the current station so the default-station label stays current
 * until onCleared removes that observer. The remaining methods either write a single setting back,
 * navigate to a sub-page, or run the logout, sign-out and account-deletion flows, which close the
 * screen through the view. The lateinit strings and player must be assigned before setup and
 * before those flows.
 */
package com.renvolia.templateapp.viewmodel.fragment.settings

import analytics.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cleanup.SessionCleaner
import cmp.CmpManager
import com.renvolia.templateapp.core.cmp.TACMPRepo
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import consent.CmpProvider
import app.content.AppManager
import inject.ServiceDelegate
import login.LoginManager
import login.SsoLoginManager
import navigation.ContentNavigator
import media.playback.Player
import rating.RatingManager
import session.AuthManager
import stations.StationManager
import theme.ContentDescriptionSource
import app.viewmodel.BaseViewModel

class SettingsFragmentVM : BaseViewModel<SettingsFragmentVM.SettingsView>() {

    companion object {
        private const val APP_PACKAGE = "com.example.sampleradio"
    }

    private var navigator: ContentNavigator? = null
    /**
     * Registered in setup and removed in onCleared, so every station change rebuilds the label
     * while this view model is alive.
     */
    private val stationObserver = Observer<Startup.Station> { updateDefaultStationLabel() }

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource
    lateinit var player: Player

    val accountVisible         = MutableLiveData<Boolean>()
    var hqStreamOnMobile       = MutableLiveData<Boolean>()
        private set
    val autoPlayOnStartup      = MutableLiveData<Boolean>()
    val analyticsOptedIn       = MutableLiveData<Boolean>()
    val optedInByDefault       = MutableLiveData<Boolean>()
    val termsVisible           = MutableLiveData<Boolean>()
    val maskMenuIcons          = MutableLiveData<Boolean>()
    val autoPlayEnabled        = MutableLiveData<Boolean>()
    val defaultStationSelectable = MutableLiveData<Boolean>()
    val privacyVisible         = MutableLiveData<Boolean>()
    val didomiActive           = MutableLiveData<Boolean>()
    val deleteAccountVisible   = MutableLiveData<Boolean>()
    var loggedIn               = MutableLiveData<Boolean>()
        private set
    val flagshipApp            = MutableLiveData<Boolean>()

    val areaTitle              = MutableLiveData<String>()
    val pushTopicsVisible      = MutableLiveData<Boolean>()
    val pushTopicsTitle        = MutableLiveData<String>()
    val defaultStationLabel    = MutableLiveData<String>()

    private val cmpRepo: TACMPRepo by ServiceDelegate()

    fun setup(navigator: ContentNavigator?) {
        this.navigator = navigator
        navigator?.setCurrentPage(ContentNavigator.NavigationPage.SETTINGS)

        // True only when the session's application package name equals APP_PACKAGE.
        flagshipApp.value = AuthManager.session()?.application?.packageName == APP_PACKAGE

        val ssoLogin = AppManager.hasNineGroupSSOLogin()
        accountVisible.value = ssoLogin || AppManager.hasLogin()

        // Offered only when login is configured and a user is currently logged in.
        deleteAccountVisible.value = AppManager.hasLogin() && LoginManager.isLoggedIn()

        autoPlayEnabled.value = AppManager.isAutoPlayOnStartup
        areaTitle.value = AppManager.getAreaConfig()?.title

        // The let block returns Unit, so the run branch executes only when there is no push
        // config. With a config, topics show only if its display flag is on and Analytics has a
        // non-empty topic list.
        AppManager.getPushNotificationConfig()?.let { config ->
            pushTopicsVisible.value =
                config.displayPushTopicsScreen && !Analytics.pushTopics().isNullOrEmpty()
        } ?: run { pushTopicsVisible.value = false }

        pushTopicsTitle.value = AppManager.getPushNotificationConfig()?.pushTopicsScreenTitle

        // This replaces the LiveData object itself, so it must happen before bindViewModel. In the
        // SSO case the value is read once here. Otherwise the view follows LoginManager's own
        // LiveData.
        loggedIn = if (AppManager.hasNineGroupSSOLogin())
            MutableLiveData(SsoLoginManager.instance.isLoggedIn())
        else
            LoginManager.loggedInLiveData()

        hqStreamOnMobile.value  = AppManager.getUseHqStreamOnMobile()
        autoPlayOnStartup.value = AppManager.isAutoPlayOnStartup
        maskMenuIcons.value     = AppManager.isMaskMenuIcons()
        analyticsOptedIn.value  = Analytics.isOptedIn()
        optedInByDefault.value  = Analytics.isOptedInDefault()
        // Selectable only when user selection is allowed and the app launches on the primary
        // station.
        defaultStationSelectable.value = AppManager.canUserSelectDefaultStation() &&
                AppManager.getLaunchesOnPrimaryStation()

        // Reads strings, which is why it must be assigned before setup.
        updateDefaultStationLabel()
        StationManager.observe(stationObserver)

        val cmp = AppManager.getCmp()
        // True only for a DIDOMI CMP whose CmpManager status is INITIALISED. A missing CMP gives
        // false.
        didomiActive.value =
            cmp?.type == Startup.CMPType.DIDOMI && CmpManager.status() == CmpProvider.CmpStatus.INITIALISED

        privacyVisible.value = AppManager.hasPrivacyUrl()
        termsVisible.value   = AppManager.hasTermsUrl()

        getView()?.bindViewModel(this)
    }

    // Menu label followed by the current default station's name
    private fun updateDefaultStationLabel() {
        // With the menu text "Default station" and a current station named "Alpha", this gives
        // "Default station (Alpha)". With no station, the text ends in "()".
        defaultStationLabel.value =
            "${strings.settings_menu_change_default_station} (${StationManager.station?.name ?: ""})"
    }

    override fun onCleared() {
        super.onCleared()
        StationManager.removeObserver(stationObserver)
    }

    fun logout() {
        // The preferences are cleared and written synchronously with commit before the managers
        // below are reset.
        AuthManager.session()?.preferences?.edit()?.apply {
            clear()
            commit()
        }
        RatingManager.reset()
        AppManager.clearCurrentStation()
        AppManager.clearCurrentArea()
        Analytics.clearPushTopics()
        Analytics.reset()
        SessionCleaner().clear()
        LoginManager.clear()
        SsoLoginManager.instance.clear()
        getView()?.closeScreen()
    }

    fun openDefaultStationSettings() {
        navigator?.navigateTo(ContentNavigator.NavigationPage.DEFAULT_STATION_SETTINGS)
    }

    fun setConsentGiven(consentGiven: Boolean) {
        Analytics.setOptedIn(consentGiven)
    }

    fun setHqStreamOnMobile(enabled: Boolean) {
        AppManager.setUseHqStreamOnMobile(enabled)
    }

    fun openAreaSettings() {
        navigator?.navigateTo(ContentNavigator.NavigationPage.AREA_SETTINGS)
    }

    fun setAutoPlayOnStartup(enabled: Boolean) {
        AppManager.setIsAutoPlayOnStartup(enabled)
    }

    fun openCmpPreferences() {
        navigator?.navigateTo(ContentNavigator.NavigationPage.CMP_PREFERENCES)
    }

    fun openCategorySettings() {
        navigator?.navigateTo(ContentNavigator.NavigationPage.CATEGORY_SETTINGS)
    }

    /**
     * A logged-in SSO user has only the SSO session cleared and the screen closed. Other logged-in
     * users go through signOut. When not logged in, disableAnalytics sets LoginManager's logged-in
     * flag to false.
     */
    fun onAccountClicked() {
        if (loggedIn.value == true) {
            if (AppManager.hasNineGroupSSOLogin()) {
                SsoLoginManager.instance.clear()
                getView()?.closeScreen()
            } else {
                signOut()
            }
        } else {
            disableAnalytics()
        }
    }

    fun openPrivacyPolicy() {
        // A local PRIVACY feature titled from strings opens the WEB page with the privacy URL.
        // Nothing happens without a navigator.
        navigator?.let { n ->
            val feature = Startup.Station.Feature().apply {
                type  = Startup.FeatureType.PRIVACY
                title = strings.settings_menu_option_privacy
            }
            n.openContent(ContentNavigator.NavigationPage.WEB, feature, data = AppManager.getPrivacyUrl())
        }
    }

    fun openTerms() {
        navigator?.let { n ->
            val feature = Startup.Station.Feature().apply {
                type  = Startup.FeatureType.TERMS
                title = strings.settings_menu_option_terms
            }
            n.openContent(ContentNavigator.NavigationPage.WEB, feature, data = AppManager.getTermsUrl())
        }
    }

    fun confirmDeleteAccount() {
        // Any missing string falls back to an empty text. Deletion runs only after the user
        // confirms.
        getView()?.showDeleteAccountDialog(
            title   = strings.account_delete_alert_title ?: "",
            text    = strings.account_delete_alert_text ?: "",
            ok      = strings.ok ?: "",
            cancel  = strings.cancel ?: "",
            callback = { confirmed ->
                if (confirmed) {
                    LoginManager.deleteAccount { result ->
                        if (!result.first) result.second
                        // result.first is the success flag. Failure only shows an error, while
                        // success shows a confirmation and then signs out.
                        if (!result.first) {
                            getView()?.showMessage(strings.error_deleting_account ?: "")
                        } else {
                            getView()?.showMessage(strings.account_deleted ?: "")
                            signOut()
                        }
                    }
                }
            }
        )
    }

    private fun signOut() {
        // Both branches clear LoginManager. Only when login is required is the player stopped and
        // the screen closed.
        if (AppManager.isLoginRequired()) {
            LoginManager.clear()
            player.stop()
            getView()?.closeScreen()
        } else {
            LoginManager.clear()
        }
    }

    private fun disableAnalytics() {
        LoginManager.setLoggedInFlag(false)
    }

    /**
     * The view must show messages, host the confirmation dialog and call back with the user's
     * choice, and close itself.
     */
    interface SettingsView : BaseViewModel.BaseView<SettingsFragmentVM> {
        fun showMessage(message: String)
        fun showDeleteAccountDialog(
            title: String,
            text: String,
            ok: String,
            cancel: String,
            callback: (Boolean) -> Unit
        )
        fun closeScreen()
    }
}
