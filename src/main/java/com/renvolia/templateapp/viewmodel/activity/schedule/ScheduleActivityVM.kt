/*
 * Activity view model for the schedule screen. openSchedule gives ScheduleNavigator the first
 * schedule feature, attaches the play bar, and hooks a listener into the schedule detail view
 * model before binding itself to the host. The schedule's navigate-up and back events go to the
 * host's close and back callbacks. onCleared releases the navigator.
 */
package com.renvolia.templateapp.viewmodel.activity.schedule

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import app.content.ActivityViewModelLazy
import app.content.AppManager
import callbacks.ActivityCallbacks
import navigation.ContentNavigator
import navigation.ScheduleNavigator
import app.schedule.detail.ScheduleDetailViewModel
import theme.ContentDescriptionSource
import app.viewmodel.BaseViewModel

class ScheduleActivityVM : BaseViewModel<ScheduleActivityVM.ScheduleActivityHost>() {

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource

    val playBarVM: PhoneAndTabletPlayBarVM by ActivityViewModelLazy(this, PhoneAndTabletPlayBarVM::class)
    val scheduleVM: ScheduleDetailViewModel by ActivityViewModelLazy(this, ScheduleDetailViewModel::class)

    // Forwards the schedule view's close and back events to the host.
    private val hostListener = object : ScheduleDetailViewModel.ScheduleDetailView {
        // Navigating up is reported to the host as a close.
        override fun onNavigateUp() {
            view?.onClose()
        }

        // The attached notification is ignored.
        override fun onAttached(vm: ScheduleDetailViewModel) {}


        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    fun openSchedule(routeSource: ActivityCallbacks?, page: ContentNavigator.NavigationPage, playBarHostView: PhoneAndTabletPlayBarVM.PlayBarHost) {
        // Only the first SCHEDULE feature is used; if there is none, null is passed to initialise.
        val firstScheduleFeature = AppManager.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
        ScheduleNavigator.initialise(routeSource, page, firstScheduleFeature)
        setPlayBarHost(playBarHostView)
        attachScheduleListener()

        view?.bindViewModel(this)
    }

    private fun attachScheduleListener() {
        // setView comes before attach so that callbacks raised by attach have a listener.
        scheduleVM.setView(hostListener)
        scheduleVM.attach()
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with initialise in openSchedule.
        ScheduleNavigator.release()
    }

    private fun setPlayBarHost(playBarHost: PhoneAndTabletPlayBarVM.PlayBarHost) {
        playBarVM.attach(playBarHost)
    }

    interface ScheduleActivityHost : BaseViewModel.BaseView<ScheduleActivityVM> {
        fun onClose()
        fun onBackPressed()
    }
}
