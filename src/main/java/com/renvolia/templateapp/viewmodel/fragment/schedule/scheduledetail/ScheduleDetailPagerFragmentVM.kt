/*
 * Backs the pager of episode details for one day. setup fixes the starting page, loads the day's
 * episodes from ScheduleFeedRepo, marks SCHEDULE_DETAIL with the first SCHEDULE feature as the
 * navigator's current page, and then binds the view. A Disposable delivered through
 * disposerListener is disposed in onDestroy.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail

import app.actions.ItemMenuListener
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.content.AppManager
import navigation.ContentNavigator
import disposables.Disposable
import app.viewmodel.BaseViewModel

class ScheduleDetailPagerFragmentVM : BaseViewModel<ScheduleDetailPagerFragmentVM.ScheduleDetailPagerView>() {

    private var disposable: Disposable? = null
    var initialPosition: Int? = null
        private set
    var dayIndex: Int? = null
        private set
    var episodes: List<Episode>? = null
        private set

    lateinit var style: Styles.Style

    fun setup(initialPosition: Int?, dayIndex: Int?, navigator: ContentNavigator?) {
        // A missing position defaults to the first page, 0.
        this.initialPosition = initialPosition ?: 0
        // A null day loads day 0's episodes, while the dayIndex field below keeps the null as
        // given.
        this.episodes = ScheduleFeedRepo.getEpisodesForDay(dayIndex ?: 0)
        this.dayIndex = dayIndex
        val scheduleFeature = AppManager.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
        navigator?.setCurrentPage(
            ContentNavigator.NavigationPage.SCHEDULE_DETAIL,
            scheduleFeature
        )
        getView()?.bindViewModel(this)
    }


    var disposerListener = object : ItemMenuListener {
        override fun addDisposable(disposer: Disposable) {
            // Each call overwrites the stored disposable, so only the latest one is disposed.
            disposable = disposer
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    interface ScheduleDetailPagerView : BaseViewModel.BaseView<ScheduleDetailPagerFragmentVM>
}
