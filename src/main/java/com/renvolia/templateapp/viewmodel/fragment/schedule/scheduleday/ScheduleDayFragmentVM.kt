/*
 * Backs the list of one day's schedule: setup records the day index and navigator, takes the first
 * SCHEDULE feature, loads that day's episodes from ScheduleFeedRepo and then binds the view. A tap
 * on an episode goes through the click listener, which sends the day and the episode's position in
 * the loaded list to the navigator's detail page. The listener also receives a Disposable, which
 * is disposed when the view model is cleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday

import app.actions.ItemSwipeListener
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import app.content.AppManager
import navigation.ContentNavigator
import disposables.Disposable
import app.viewmodel.BaseViewModel

class ScheduleDayFragmentVM : BaseViewModel<ScheduleDayFragmentVM.ScheduleDayView>() {

    private var disposable: Disposable? = null
    private var dayIndex: Int? = null
    private var navigator: ContentNavigator? = null
    var episodes: List<Episode>? = null
        private set
    var feature: Startup.Station.Feature? = null
        private set

    fun setup(
        dayIndex: Int?,
        navigator: ContentNavigator?
    ) {
        this.dayIndex = dayIndex
        feature = AppManager.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
        // A null day index leaves episodes null and skips the repository lookup.
        episodes = dayIndex?.let {
            ScheduleFeedRepo.getEpisodesForDay(it)
        }
        this.navigator = navigator
        getView()?.bindViewModel(this)
    }

    var episodeClickListener = object : ItemSwipeListener {
        override fun addDisposable(disposer: Disposable) {
            // Only one disposable is held, and each call replaces the one stored before.
            disposable = disposer
        }

        // A null day falls back to 0. An item missing from the list, or a null list, gives
        // position -1. For example, the third episode of day 2 opens (2, 2).
        override fun onItemClick(item: Episode) {
            // Opens the detail page at (day, position of the episode within that day)
            navigator?.openContent(
                ContentNavigator.NavigationPage.SCHEDULE_DETAIL,
                feature,
                data = Pair(
                    dayIndex ?: 0,
                    episodes?.indexOf(item) ?: -1
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    interface ScheduleDayView : BaseViewModel.BaseView<ScheduleDayFragmentVM>
}
