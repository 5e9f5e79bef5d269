package pickers

import analytics.Analytics
import android.os.Looper
import app.content.AppManager
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM
import com.renvolia.templateapp.viewmodel.activity.stationchange.StationChangeActivityVM
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import stubserver.StubServer
import viewmodel.ViewModelFactories

/** The station change and the onboarding pickers' rules, on the Application's AppManager. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {

    @Test
    fun aStationChangeSwitchesTheStationQueuesItAndHandsBackTheResumeFlag() {
        StubServer.start()
        runBlocking { assertTrue(LanguagesFeedRepo.load() && StylesFeedRepo.load() && StartupFeedRepo.load()) }
        AppManager.initCore()
        val vm = ViewModelFactories.injectMembers(StationChangeActivityVM())
        var result: Boolean? = null
        vm.setView(object : StationChangeActivityVM.StationChangeActivityHost {
            override fun bindViewModel(vm: StationChangeActivityVM) {}
            override fun onPlaybackResult(resume: Boolean) { result = resume }
        })
        vm.setStation("gold", true)
        vm.changeStation("gold")
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, result)
        assertEquals("gold", AppManager.currentStationId)
        assertEquals("gold", (PlaybackController.currentService as? com.renvolia.templateapp.core.startup.Startup.Station)?.stationId)
        assertEquals(false, vm.loadingState.value)
    }

    @Test
    fun aDefaultStationChoiceCarriesOnTheOnboardingAndClosesTheSettingsScreen() {
        val calls = mutableListOf<String>()
        val vm = DefaultStationSelectionActivityVM()
        vm.setView(object : DefaultStationSelectionActivityVM.View {
            override fun bindViewModel(vm: DefaultStationSelectionActivityVM) {}
            override fun onBackPressed() { calls.add("back") }
            override fun onNavigate() { calls.add("next") }
        })
        vm.loadDefaultStation(true)
        vm.onDefaultStationChanged(true)
        vm.loadDefaultStation(false)
        vm.onDefaultStationChanged(false)
        vm.onDefaultStationChanged(true)
        assertEquals(listOf("next", "back"), calls)
    }

    @Test
    fun aTopicRowSwitchSubscribesItsTopicAndFollowsTheService() {
        Analytics.topicNames = listOf("News", "Sport")
        val topic = Analytics.pushTopics()[1]
        val told = mutableListOf<Analytics.NotificationTopic>()
        val row = CategoryRowVM()
        row.setView(object : CategoryRowVM.CategoryRowHost {
            override fun bindViewModel(vm: CategoryRowVM) {}
            override fun onTopicToggled(topic: Analytics.NotificationTopic) { told.add(topic) }
        })
        row.bind(topic)
        row.toggle()
        assertEquals(true, Analytics.pushTopics()[1].observable().get())
        assertEquals(true, row.selected.value)
        assertEquals(listOf(topic), told)
        Analytics.clearPushTopics()
        assertEquals(false, row.selected.value)
        Analytics.topicNames = emptyList()
    }
}
