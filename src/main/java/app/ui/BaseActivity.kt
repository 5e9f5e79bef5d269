/*
 * Base for the app's screens: it launches every other activity through one shared result launcher,
 * sets up status bar colours and back handling, and answers the player, contact, consent, download
 * and share callbacks, with most hooks left empty for subclasses to override. Subclasses supply
 * the fragment navigator, which `onCreate` wires to stack-change handling and which the back
 * callback asks first. Contact actions, external links and similar actions run first and are then
 * reported to analytics. Station changes always go to the station change screen and then finish
 * this one.
 */
package app.ui

import share.ShareIntentFactory
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.net.toUri
import app.content.AppManager
import app.util.toColorInt
import core.CoreActivity
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.handleStackChange
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.view.activity.stationchange.StationChangeActivity
import com.renvolia.templateapp.view.activity.video.VideoActivity
import com.renvolia.templateapp.view.activity.webview.WebViewActivity
import statusbar.StatusBarHelper
import analytics.Analytics
import analytics.Analytics.EventParam
import analytics.Analytics.EventType
import navigation.ActionBottomSheet
import navigation.PlayerNavigator
import tracking.AnalyticsEventFactory
import downloads.Downloads
import logging.Logger
import consent.ConsentItem
import consent.ConsentItemType
import backstack.BackHandler
import callbacks.ActivityCallbacks
import downloads.DownloadRequest
import contact.ContactEmail
import contact.ContactPhone
import contact.ContactWhatsApp
import contact.ItemListener
import recordaudio.RecordAudioFragment
import com.renvolia.framework.mvvvm.view.AIMExpandablePlayBar
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import debug.DebugPresenter
import debug.DebugSettings
import debug.dialog.DebugDialog

abstract class BaseActivity : CoreActivity(), PlayerNavigator, ActivityCallbacks,
    PhoneAndTabletPlayBarVM.PlayBarHost {

    /**
     * Created as a field initializer, so registration happens during construction, before the
     * activity is started, as the result API requires; every launch in this class uses it and each
     * result goes to `handleResult`.
     */
    protected val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        handleResult(result)
    }

    /**
     * Returns the same instance as `launcher`, not a second registration.
     */
    protected val activityLauncher: ActivityResultLauncher<Intent>
        get() = launcher

    /**
     * Subclasses provide it; `onCreate` hooks its stack listeners and `navigatorBack` defaults to
     * it.
     */
    abstract val fragments: MultiStackNavigator

    /**
     * Open so a screen can route back presses elsewhere; the back callback from
     * `registerBackHandler` reads it on every press, not once.
     */
    open val navigatorBack: BackHandler
        get() = fragments

    /** The debug tools' presenter: enabled only in a debuggable build. */
    private val debugPresenter: DebugPresenter by viewModels()

    /**
     * The screen as the debug presenter's view (a screen's own view model takes BaseView's type, so it stands
     * apart): while debugging is enabled a small "Debug" control over the screen opens the debug panel.
     */
    private val debugView = object : DebugPresenter.View {
        override fun bindViewModel(vm: DebugPresenter) {
            // The control is added with `addContentView` on top of the content already set,
            // anchored top-end with its own size.
            val control = Button(this@BaseActivity).apply {
                setText(debug.R.string.debug_title)
                setOnClickListener { vm.openDebugPanel() }
            }
            addContentView(control, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            // Observed with the activity as lifecycle owner, so the control's visibility follows
            // `enabled` and updates stop when the activity is destroyed.
            vm.enabled.observe(this@BaseActivity) { control.isVisible = it }
        }

        override fun showDebugPanel() = DebugDialog().show(supportFragmentManager, "debug")
    }

    /** Sets up the screen's toolbar (its cast button); screens with one override it. */
    open fun setupToolbar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before `super.onCreate`, so callbacks added later (for example by fragments)
        // take precedence, because the dispatcher asks the most recently added enabled callback
        // first.
        registerBackHandler()
        super.onCreate(savedInstanceState)
        val style = AppManager.style
        val backColor = style.primaryBackgroundColor
        // Falls back to black when the style defines no primary background colour.
        val color = if (backColor != null) backColor.toColorInt() else Color.BLACK
        StatusBarHelper.setup(this, color, style.type == Styles.StyleType.LIGHT)
        // Both a switch between stacks and a change inside one stack run the same
        // `handleStackChange` step.
        fragments.setOnStackChanged { handleStackChange(this) }
        fragments.setOnBackStackChanged { handleStackChange(this) }
    }

    /** The screen's content is set: the debug presenter gets its view and settings, then binds it. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        debugPresenter.setView(debugView)
        debugPresenter.setDebugSettings(DebugSettings)
    }

    override fun onResume() {
        super.onResume()
        // On return from another screen, a changed station reopens through `openStationId` with no
        // payload, so it gets no transition and this activity finishes.
        if (AppManager.isStationChanged()) {
            AppManager.currentStationId?.let { openStationId(it, null) }
        }
    }

    override fun openExternalUrl(url: String) {
        try {
            // If nothing can handle the URI, `launch` throws, the error is logged, and the
            // analytics event below is skipped, because it comes after the launch.
            launcher.launch(Intent(Intent.ACTION_VIEW, url.toUri()))

            // analytics
            Analytics.track(
                AnalyticsEventFactory.create(
                    EventType.EXTERNAL_NAVIGATION,
                    AppLifecycleManager.topFragment?.javaClass
                ).apply {
                    params[EventParam.EXTERNAL_URL] = url
                }
            )
        } catch (e: Exception) {
            Logger.logError(this, e, "Could not open external browser")
        }
    }

    override fun openWebView(webUrl: String, title: String?) {
        val intent = Intent(this, WebViewActivity::class.java)
        val bundle = Bundle()
        // "title" may be null; the web view screen gets it as a null extra.
        bundle.putString("title", title)
        bundle.putString("url", webUrl)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    override fun onWebLinkClicked(webUrl: String, title: String?) {
    }

    override fun openStationId(stationId: String, payload: Payload?) {
        // Opening from here never asks the station screen to open the play bar.
        openStation(stationId, false, payload)
    }

    override fun openPlayStore() {
        launcher.launch(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(AppManager.getPlayStoreUrl())
            )
        )
    }

    /**
     * For example, a payload with two transition pairs gives scene-transition options and
     * `has_transition` true, while a null or empty payload gives a plain launch with false. The
     * new screen is launched before this one finishes.
     */
    fun openStation(
        stationId: String,
        openPlayBar: Boolean,
        payload: Payload?
    ) {
        val pairs = payload?.transitionPairs?.toTypedArray() ?: arrayOf()
        if (pairs.isNotEmpty()) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *pairs)
            val intent = Intent(this, StationChangeActivity::class.java)
            intent.putExtra("station_id", stationId)
            intent.putExtra("open_play_bar", openPlayBar)
            intent.putExtra("has_transition", true)
            launcher.launch(intent, options)
        } else {
            val intent = Intent(this, StationChangeActivity::class.java)
            intent.putExtra("station_id", stationId)
            intent.putExtra("open_play_bar", openPlayBar)
            intent.putExtra("has_transition", false)
            launcher.launch(intent)
        }
        // As task root it finishes after its exit transition runs. Otherwise `finishAffinity`
        // closes it together with the activities below it that share its affinity.
        if (isTaskRoot) {
            finishAfterTransition()
        } else {
            finishAffinity()
        }
    }

    override fun onEmailAddresses(emailAddresses: Array<String>) {
        // The addresses are not used; this forwards to the `onSupportRequested` hook, which is
        // empty here.
        onSupportRequested()
    }

    override fun showActions(metadata: ConsentItemType, actions: List<ConsentItem>) {
        // The tag "ActionBottomSheetFragment" names the sheet in the fragment manager.
        ActionBottomSheet.newInstance(metadata, actions, this)
            .show(supportFragmentManager, "ActionBottomSheetFragment")
    }

    /**
     * From here on, empty overrides are no-op defaults for the callback interfaces; a screen that
     * cares overrides only the ones it needs.
     */
    override fun onRefresh() {
    }

    override fun onLoaded() {
    }

    override fun onTitleChanged(title: String?) {
    }

    override fun onResultSelected(result: String?) {
    }

    override fun onDismissed() {
    }

    override fun onCancelled() {
    }

    override fun onFinished() {
    }

    override fun onRetryRequested() {
    }

    override fun onForegroundChanged() {
    }

    override fun onLoginRequested() {
    }

    override fun onSupportRequested() {
    }

    override fun onRateRequested() {
    }

    override fun onPrivacyShown() {
    }

    override fun onOtherStationsShown() {
    }

    override fun onSettingsOpened() {
    }

    override fun onItemShared(category: String?, name: String?) {
    }

    override fun onEmail(email: ContactEmail) {
        // The email is sent first; the event then records the current station's name, or an empty
        // string when no station is set.
        email.send(this)

        // analytics
        Analytics.track(
            AnalyticsEventFactory.create(
                EventType.CONTACT_EMAIL_SENT,
                AppLifecycleManager.topFragment?.javaClass
            ).apply {
                params[EventParam.STATION_NAME] = AppManager.currentStation?.name ?: ""
            }
        )
    }

    public override fun onSms(telephone: ContactPhone, message: String) {
        // Same pattern as email: send the SMS, then track it with the station name or an empty
        // string.
        telephone.sendSms(this, message)

        // analytics
        Analytics.track(
            AnalyticsEventFactory.create(
                EventType.CONTACT_SEND_SMS_SENT,
                AppLifecycleManager.topFragment?.javaClass
            ).apply {
                params[EventParam.STATION_NAME] = AppManager.currentStation?.name ?: ""
            }
        )
    }

    /**
     * Places the call without analytics; `onCall` wraps it and adds the tracking event.
     */
    fun callContact(telephone: ContactPhone) {
        telephone.call(this)
    }

    override fun onCall(telephone: ContactPhone) {
        callContact(telephone)

        // analytics
        Analytics.track(
            AnalyticsEventFactory.create(
                EventType.CONTACT_CALL_SENT,
                AppLifecycleManager.topFragment?.javaClass
            ).apply {
                params[EventParam.STATION_NAME] = AppManager.currentStation?.name ?: ""
            }
        )
    }

    override fun onWhatsApp(whatsApp: ContactWhatsApp) {
        whatsApp.send(this)

        // analytics
        Analytics.track(
            AnalyticsEventFactory.create(
                EventType.CONTACT_WHATS_APP_SENT,
                AppLifecycleManager.topFragment?.javaClass
            ).apply {
                params[EventParam.STATION_NAME] = AppManager.currentStation?.name ?: ""
            }
        )
    }

    override fun startDownload(downloadRequest: DownloadRequest) {
        // Passes the request and this activity to `Downloads`; any queuing or errors are handled
        // there.
        Downloads.start(downloadRequest, this)
    }

    override fun onEventTracked(eventName: String?) {
    }

    override fun onPlaybackStarted() {
    }

    override fun onPageChanged(number: Int, total: Int) {
    }

    override fun onLoginComplete() {
    }

    override fun onPlaybackError(
        artist: String?,
        title: String?,
        number: Int
    ) {
    }

    override fun onAdFinished() {
    }

    override fun onNotificationTapped(
        artist: String?,
        title: String?,
        number: Int
    ) {
    }

    override fun onNewPlayer() {
    }

    override fun onStationPicked(stationId: String?) {
    }

    fun playVideo(
        videoUrl: String?,
        title: String?,
        imageUrl: String?,
        autoPlay: Boolean
    ) {
        // Any of the three strings may be null and is stored as a null extra; "autoplay" is always
        // set.
        val intent = Intent(this, VideoActivity::class.java)
        val bundle = Bundle()
        bundle.putString("video_url", videoUrl)
        bundle.putString("title", title)
        bundle.putString("image_url", imageUrl)
        bundle.putBoolean("autoplay", autoPlay)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    override fun onLogout() {
    }

    override fun onContentRefreshed() {
    }

    private fun handleResult(result: ActivityResult?) {
    }

    protected open fun registerBackHandler() {
        // Bound to this activity's lifecycle, so the dispatcher only uses it while the activity is
        // started and removes it at destroy.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If the navigator pops a fragment it returns true and the screen stays. On an
                // empty stack it returns false and the activity finishes.
                if (!navigatorBack.consumeBack()) {
                    finish()
                }
            }
        })
    }

    override fun onQuerySubmitted(query: String, category: String?) {
    }

    override fun onSearchRequested(query: String, category: String?) {
    }

    override fun shareContent(shareTask: ItemListener) {
        // A new `ShareIntentFactory` is made for each share, and the item builds and starts its
        // own share.
        shareTask.share(this, ShareIntentFactory())
    }

    /** A station picked in the play bar: the station change screen, opening the play bar on Home. */
    override fun selectStation(stationId: String, startPlaying: Boolean, payload: Payload?) =
        openStation(stationId, startPlaying, payload)

    /** The expanded play bar's close: the bar collapses. */
    override fun dismiss() {
        // Depth-first search: the view itself is checked first, then its children in index order,
        // so the first play bar in layout order wins.
        fun find(v: android.view.View): AIMExpandablePlayBar? = v as? AIMExpandablePlayBar
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Starts at the window's decor view so the whole hierarchy is searched; if no play bar is
        // found, nothing happens.
        find(window.decorView)?.collapse()
    }

    /** The play bar's "record a message": the recorder over the current stack (it sends to these station URLs). */
    override fun playRecordAudio(audioUrls: Array<String>) {
        // A new recorder fragment is pushed each time, onto whichever stack is current.
        fragments.push(RecordAudioFragment())
    }
}
