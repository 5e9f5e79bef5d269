/*
 * Tests the expanded play bar's view model against the app's real player and queue. Setup opens
 * the app scope, starts the core with the player, registers the lifecycle tracker and builds an
 * activity, in that order, before the model is created. A reflection proxy stands in for the bar's
 * host and records only selectStation, so station changes can be checked without a real screen.
 */
package com.renvolia.templateapp.viewmodel.view.playbar

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.actions.ActionType
import app.content.AppManager
import app.queue.QueueManager
import appcore.Scope
import appcore.ScopeHolder
import com.renvolia.framework.lifecycle.AppLifecycleManager
import metadata.MetaDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackController
import stations.DefaultStationManager
import viewmodel.ViewModelFactories
import java.lang.reflect.Proxy
import testing.startCore

/** The expanded play bar's model as an activity holds it: the app's player and queue, its host, its action sheet. */
@RunWith(RobolectricTestRunner::class)
class PhoneAndTabletPlayBarVMTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val selected = ArrayList<String>()
    /**
     * Every host call returns null; only selectStation is recorded, keeping its first argument,
     * the station id.
     */
    private val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PhoneAndTabletPlayBarVM.PlayBarHost::class.java)) { _, method, args ->
        if (method.name == "selectStation") selected.add(args[0] as String)
        null
    } as PhoneAndTabletPlayBarVM.PlayBarHost
    private lateinit var vm: PhoneAndTabletPlayBarVM

    @Before
    fun start() {
        // The scope is opened before startCore, as the core is started inside it.
        ScopeHolder.open(Scope(app.getSharedPreferences("app", Context.MODE_PRIVATE), emptyMap()))
        startCore(player = true)
        // The lifecycle callbacks are registered before the activity is built so that
        // AppLifecycleManager sees it start and resume.
        app.registerActivityLifecycleCallbacks(AppLifecycleManager)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // injectMembers fills the model's dependencies; a bare constructor call would leave them
        // unset.
        vm = ViewModelFactories.injectMembers(PhoneAndTabletPlayBarVM())
    }

    @Test
    fun followsTheQueueAndMovesToTheNextStationThroughTheHost() {
        vm.attach(host)
        // With no queue yet, the model reports no next item.
        assertEquals(false, vm.hasNextItems.value)
        val stations = AppManager.getStations()
        // Once the full station list is queued at index 0, the model reports both a previous and a
        // next item; the main looper is drained first so the queue change reaches the model.
        PlaybackController.setQueue(stations, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.hasPreviousItems.value)
        assertEquals(true, vm.hasNextItems.value)
        // Controls stay disabled until finishTransition, so taps during the bar's transition are
        // not acted on.
        assertEquals(false, vm.controlsEnabled.value)
        vm.finishTransition()
        assertEquals(true, vm.controlsEnabled.value)
        vm.playNext()
        // playNext does not change the queue itself; it asks the host to select the next station,
        // here stations[1].
        assertEquals(listOf(stations[1].stationId), selected)
        vm.expand()
        assertEquals(playbar.PlayBarState.EXPANDED, vm.playBarState.value)
    }

    @Test
    fun theActionSheetSetsThePlayingStationAsDefault() {
        val station = AppManager.getCurrentStation()!!
        // Queuing the current station alone makes it the playing item that the action sheet is
        // built for.
        PlaybackController.setQueue(listOf(station), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val item = QueueManager.getQueue().value!!.first()
        val actions = vm.buildActions(MetaDataHelper.getMetaDataState(), item)
        // SHARE must come first in the sheet.
        assertEquals(ActionType.SHARE, actions.first().actionType)
        // single() also asserts that exactly one set-as-default action is offered before it is
        // run.
        actions.single { it.actionType == ActionType.SET_AS_DEFAULT_STATION }.action()
        assertEquals(station.stationId, DefaultStationManager.getDefaultStation()?.stationId)
        // Once the station is the default, the sheet no longer offers to set it again.
        assertTrue(vm.buildActions(MetaDataHelper.getMetaDataState(), item).none { it.actionType == ActionType.SET_AS_DEFAULT_STATION })
    }
}
