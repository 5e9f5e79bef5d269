/*
 * Tests the settings view model against languages, styles and startup loaded from the stub server:
 * each test builds a fresh SettingsFragmentVM through settings(), wired to a navigator that
 * records opened pages and a screen that records messages and closing. The server starts once per
 * class, and every load must succeed before each test. Choices go through AppManager, Analytics
 * and LoginManager, so a second model reading the same values shows they are stored outside the
 * model.
 */
package settings

import analytics.Analytics
import app.content.AppManager
import app.ui.Payload
import callbacks.ActivityCallbacks
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM
import kotlinx.coroutines.runBlocking
import login.LoginManager
import navigation.ContentNavigator
import navigation.ContentNavigator.NavigationPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.PlaybackController
import stubserver.StubServer

/** The Settings screen's rules, on the app as the Application starts it over the stub server. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentVMTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StubServer.start()
    }

    /**
     * Each openPage call's page and content, in call order.
     */
    private val opened = ArrayList<Pair<NavigationPage, Any?>>()
    private val messages = ArrayList<String>()
    private var closed = false

    private val navigator = object : ContentNavigator {
        override val entries = arrayListOf<ContentNavigator.NavigationEntry>()
        override var feed: Startup.Station.Feed? = null
        override var pageState: ActivityCallbacks? = null
        override var feature: Startup.Station.Feature? = null
        override fun setPageType(pageType: NavigationPage?) {}
        override fun <ContentType> openPage(
            page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, content: ContentType, payload: Payload?
        ) { opened.add(page to content) }
    }

    private val screen = object : SettingsFragmentVM.SettingsView {
        override fun showMessage(message: String) { messages.add(message) }
        // The dialog answers true at once, so a deletion goes ahead without any user input.
        override fun showDeleteAccountDialog(title: String, text: String, ok: String, cancel: String, callback: (Boolean) -> Unit) = callback(true)
        override fun closeScreen() { closed = true }
    }

    @Before
    fun load() = runBlocking {
        // && stops at the first failed load, and the assertion then fails the test before any
        // model is built.
        assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load())
    }

    /**
     * Every call returns a new model, so values a second one reads come from the shared stores.
     */
    private fun settings() = SettingsFragmentVM().apply {
        strings = LanguagesFeedRepo.getStrings()
        player = PlaybackController
        setView(screen)
        setup(navigator)
    }

    @Test
    fun switchesAreStoredAndReadBackOnTheNextVisit() {
        settings().apply {
            setHqStreamOnMobile(true)
            setAutoPlayOnStartup(false)
            setConsentGiven(false)
        }
        assertTrue(AppManager.getUseHqStreamOnMobile())
        assertFalse(AppManager.isAutoPlayOnStartup)
        assertFalse(Analytics.isOptedIn())
        val again = settings()
        assertEquals(true, again.hqStreamOnMobile.value)
        assertEquals(false, again.autoPlayOnStartup.value)
        assertEquals(false, again.analyticsOptedIn.value)
    }

    @Test
    fun linkRowsOpenTheirPages() {
        settings().apply {
            openPrivacyPolicy()
            openTerms()
            openAreaSettings()
            openCategorySettings()
            // Web rows pass their URL as content, the settings pages pass null.
            openDefaultStationSettings()
        }
        assertEquals(listOf(
            NavigationPage.WEB to "http://127.0.0.1:8765/web/privacy",
            NavigationPage.WEB to "http://127.0.0.1:8765/web/terms",
            NavigationPage.AREA_SETTINGS to null,
            NavigationPage.CATEGORY_SETTINGS to null,
            NavigationPage.DEFAULT_STATION_SETTINGS to null
        ), opened)
    }

    @Test
    fun logoutResetsWhatTheUserChose() {
        val vm = settings()
        vm.setHqStreamOnMobile(true)
        vm.setConsentGiven(false)
        LoginManager.setLoggedInFlag(true)
        // An area is set first so the test can show logout clearing it back to null.
        AppManager.areaLiveData.set(Startup.Area())
        // Logout puts HQ streaming back off and analytics back to opted in whatever was set, logs
        // out, clears the area and closes the screen.
        vm.logout()
        assertFalse(AppManager.getUseHqStreamOnMobile())
        assertTrue(Analytics.isOptedIn())
        assertFalse(LoginManager.isLoggedIn())
        assertNull(AppManager.areaLiveData.get())
        assertTrue(closed)
    }

    @Test
    fun confirmedDeletionSignsOutWithItsMessage() {
        LoginManager.setLoggedInFlag(true)
        settings().confirmDeleteAccount()
        // The expected message is the account_deleted string, or empty when the language has none.
        assertEquals(listOf(LanguagesFeedRepo.getStrings().account_deleted ?: ""), messages)
        assertFalse(LoginManager.isLoggedIn())
    }
}
