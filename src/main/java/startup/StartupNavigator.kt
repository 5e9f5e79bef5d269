/*
 * Runs app startup as a fixed sequence of checks, each either starting a screen or flow and
 * returning, or falling through to the next. Navigation resumes by calling navigateOnStartup
 * again: PermissionCallback and CmpCompletion do this, and the boolean flags make a later pass
 * skip steps already taken. The order is availability, notification permission, consent, privacy
 * policy, login, single sign-on, splash advert, default station, areas, categories, then Home once
 * StartupGate is ready. All flags live in this process-wide object until resetState or the setters
 * change them.
 */
package startup

import analytics.Analytics
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.content.AppManager
import app.content.ServiceUtils
import app.lifecycle.LifecycleListener
import app.permission.PermissionListener
import app.permission.PermissionRationale
import app.permission.AIMPermissionRequest
import appcore.R
import appcore.ScopeHolder
import areas.AreaManager
import categories.CategoryManager
import com.renvolia.framework.adverts.google.admob.AdMobAdvertising
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyActivity
import com.renvolia.templateapp.core.cmp.TACMPRepo
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.service.TAFirebaseMessagingService
import com.renvolia.templateapp.view.activity.areas.AreasActivity
import com.renvolia.templateapp.view.activity.categories.CategoriesActivity
import com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.activity.splashad.SplashAdActivity
import inject.ServiceDelegate
import launch.StartupGate
import logging.Logger
import login.LoginManager
import login.SsoLoginManager
import permissions.PermissionManager
import player.PlaybackController
import rating.RatingManager
import stations.DefaultStationManager

object StartupNavigator {

    /**
     * Resolved again on every access through ServiceDelegate, so it throws when no scope is
     * current.
     */
    val cmpRepo: TACMPRepo by ServiceDelegate()

    /**
     * Each flag marks a step already started, so a repeated pass does not show that step again.
     */
    private var splashAdShown = false
    private var homeLaunched = false
    private var loginPrompted = false
    private var areasShown = false
    private var categoriesShown = false
    private var defaultStationShown = false
    private var cmpCompleted = false
    private var permissionsChecked = false

    fun isHomeLaunched(): Boolean = homeLaunched

    fun isLoginPrompted(): Boolean = loginPrompted

    fun setHomeLaunched(value: Boolean) {
        homeLaunched = value
    }

    fun setLoginPrompted(value: Boolean) {
        loginPrompted = value
    }

    fun setCmpCompleted(value: Boolean) {
        cmpCompleted = value
    }

    fun setPermissionsChecked(value: Boolean) {
        permissionsChecked = value
    }

    /**
     * Clears the per-step flags so the next pass repeats those steps; permissionsChecked is left
     * as it is, so the notification request is not repeated.
     */
    fun resetState() {
        Logger.debug(this, "clearDown")
        splashAdShown = false
        homeLaunched = false
        loginPrompted = false
        areasShown = false
        categoriesShown = false
        defaultStationShown = false
        cmpCompleted = false
    }

    fun navigateOnStartup(
        context: Activity,
    ) {
        // The fade animation bundle is passed to each activity launched below.
        val options = ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out)
        val bundle = options.toBundle()

        // When the app is not live, a blocking dialog is shown and no later step runs.
        if (!AppManager.isAppLive()) {
            showUnavailableDialog(context)
            return
        }

        // The notification permission is requested only on Android 13 (TIRAMISU) and above, and
        // only when the app declares its messaging service; PermissionCallback then sets the flag
        // and runs navigation again.
        if (!permissionsChecked) {
            // check if there is a notification service
            if (ServiceUtils.hasService(
                    context,
                    TAFirebaseMessagingService::class.java
                ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                // The app name replaces the #APP_NAME# placeholder in the rationale text, and any
                // missing string becomes empty.
                val strings = LanguagesFeedRepo.getStrings()
                val request = AIMPermissionRequest(
                    AppLifecycleManager,
                    listOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    PermissionRationale(
                        strings.notification_permission_rationale_text?.let {
                            it.replace(
                                "#APP_NAME#",
                                context.getString(R.string.app_name)
                            )
                        } ?: "",
                        strings.android_permissions_confirmation ?: "",
                        strings.android_permissions_retry ?: ""
                    ),
                    PermissionCallback(context)
                )
                PermissionManager.request(context, request)
                return
            } else {
                // Setting the flag before recursing ensures the nested call skips this block, so
                // the recursion goes exactly one level deep.
                permissionsChecked = true
                navigateOnStartup(context)
                return
            }
        }

        // The completion callback is registered before show(), so CmpCompletion resumes navigation
        // once consent is given.
        if (!cmpCompleted && cmpRepo.isCmpRequired()) {
            Logger.info(this, "CMP should be shown, waiting for it to complete...")
            cmpRepo.onComplete(CmpCompletion::onCmpResult)
            cmpRepo.show()
            return
        }

        // The privacy policy screen resumes navigation once the policy is agreed.
        if (AppManager.isPrivacyConsentNeeded) {
            context.startActivity(Intent(context, PrivacyPolicyActivity::class.java), bundle)
            return
        }

        // loginPrompted is set before the login starts, so a later pass does not prompt again;
        // launchHome clears it once Home opens.
        if (!loginPrompted && AppManager.hasLogin() && !LoginManager.isLoggedIn()) {
            Logger.info(this, "Login is available and user is not logged in, launching login flow")
            loginPrompted = true
            LoginManager.startLogin(true)
            context.finishAndRemoveTask()
            return
        }

        // This step has no flag, so every pass repeats it until the single sign-on session reports
        // logged in.
        if (AppManager.hasNineGroupSSOLogin() && !SsoLoginManager.isLoggedIn()) {
            Logger.info(this, "Acme Login is available and user is not logged in, launching login flow")
            SsoLoginManager.startLogin(context, bundle)
            return
        }

        // CLEAR_TASK with NEW_TASK starts the screen in a fresh task, and finishAffinity closes
        // the current activities; the next three steps follow the same pattern.
        if (!splashAdShown && AppManager.getHasSplashAdvert()) {
            Logger.info(this, "Splash has advert is available and has not been shown yet, launching splash advert")
            splashAdShown = true
            context.startActivity(Intent(context, SplashAdActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }, bundle)
            context.finishAffinity()
            return
        }

        // Default station, areas and categories each open once per flag cycle and receive an
        // on_boarding extra.
        if (!defaultStationShown && DefaultStationManager.isSelectionRequired()) {
            Logger.info(this, "User is required to set a default station")
            defaultStationShown = true
            context.startActivity(
                Intent(context, DefaultStationSelectionActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("on_boarding", true)
                }, bundle
            )
            context.finishAffinity()
            return
        }

        if (!areasShown && AreaManager.isAreaSelectionRequired()) {
            Logger.info(this, "Areas are available and no specific one has been selected, launching area selector page")
            areasShown = true
            context.startActivity(Intent(context, AreasActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("on_boarding", true)
            }, bundle)
            context.finishAffinity()
            return
        }

        if (!categoriesShown && CategoryManager.isCategorySelectionRequired()) {
            Logger.info(this, "Categories are available and have not been selected, launching category selector page")
            categoriesShown = true
            context.startActivity(Intent(context, CategoriesActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("on_boarding", true)
            }, bundle)
            context.finishAffinity()
            return
        }

        // Home opens only after StartupGate is ready, and the callback is told whether a deeplink
        // was handled.
        StartupGate.whenReady(HomeLauncher(context, bundle)::launchHome)
    }

    private fun showUnavailableDialog(
        context: Activity,
    ) {
        // A non-cancellable dialog; its button clears all stored preferences and closes the app's
        // activities.
        val strings = LanguagesFeedRepo.getStrings()
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder
            .setMessage(strings.aim_unavailable ?: "")
            .setCancelable(false)
            .setPositiveButton(
                strings.ok
            ) { dialog, _ ->
                ScopeHolder.prefs()?.preferences()?.edit()?.run {
                    clear()
                    apply()
                }
                dialog.dismiss()
                context.finishAffinity()
            }
            .show()
    }

    // this triggers navigation after permissions are checked
    class PermissionCallback(private val activity: Activity) : PermissionListener {
        /**
         * Navigation continues whether or not the permission was granted.
         */
        override fun onResult(granted: Boolean) {
            // AFTER PERMISSIONS ARE CHECKED
            setPermissionsChecked(true)
            StartupNavigator.navigateOnStartup(activity)
        }
    }

    private object CmpCompletion {
        /**
         * On acceptance, consent is marked done, AdMob adverts load only now if configured, and
         * navigation resumes on the current activity if there is one; a refusal closes the current
         * activity and its affinity instead.
         */
        fun onCmpResult(cmpResult: Boolean) {
            if (cmpResult) {
                setCmpCompleted(true)
                Analytics.trackCmpComplete()

                // wait for cmp to complete and then init adverts
                if (AppManager.appHasAdvertsWithSource(Startup.AdvertSource.ADMOB)) AdMobAdvertising.load()
                AppLifecycleManager.currentActivity?.let { act ->
                    navigateOnStartup(act)
                }
            } else {
                AppLifecycleManager.currentActivity?.finishAffinity()
            }
        }
    }

    private class HomeLauncher(private val activity: Activity, private val bundle: Bundle) {
        /**
         * Playback is prepared only on the first Home launch without a deeplink: the current
         * station either plays at once or is queued at index 0 without playing.
         */
        fun launchHome(deeplinkHandled: Boolean) {
            if (!deeplinkHandled && !isHomeLaunched()) {
                Logger.info(StartupNavigator, "No deeplink has been handled & home has not launched yet")
                if (AppManager.isAutoPlayOnStartup) {
                    Logger.info(StartupNavigator, "App is configured to autoplay on startup, starting playback...")
                    AppManager.getCurrentStation()?.let { it.play() }
                } else {
                    Logger.info(StartupNavigator, "App is not configured to autoplay on startup, player is initialised with current station")
                    AppManager.getCurrentStation()?.let { station -> PlaybackController.setQueue(listOf(station), 0) }
                }
            }
            // Marks Home as launched so later calls skip playback setup, and clears loginPrompted
            // so a later pass can prompt for login again.
            setHomeLaunched(true)
            if (isLoginPrompted()) setLoginPrompted(false)
            RatingManager.setup(activity, AppManager.getRating(), null)
            RatingManager.recordLaunch()
            // The rating prompt is checked over Home, the next screen to resume.
            AppLifecycleManager.addListener(object : LifecycleListener {
                // The listener removes itself on the first resume, so the rating prompt is checked
                // only once per launch.
                override fun onActivityResumed(activity: Activity) = AppLifecycleManager.removeListener(this).also { RatingManager.checkPrompt() }
            })
            val intent = Intent(activity, HomeActivity::class.java)
            Logger.info(intent, "launching home...")
            // CLEAR_TASK with NEW_TASK makes Home the root of a fresh task, and finishAffinity
            // closes the startup activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent, bundle)
            activity.finishAffinity()
        }
    }
}
