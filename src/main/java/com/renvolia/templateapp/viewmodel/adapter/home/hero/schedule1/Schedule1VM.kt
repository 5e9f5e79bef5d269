/*
 * Observes the schedule repo's current episode from construction until onCleared. Every change
 * reruns refresh, which reads the current show and displays the on-air label, title, time text and
 * image through InfoSlideViewModel's show.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1

import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import hero.InfoSlideViewModel

/** The schedule hero slide: the show on air and its times. */
class Schedule1VM : InfoSlideViewModel<Schedule1VM.Callbacks>(Startup.HeroType.SCHEDULE_THEME_1) {

    interface Callbacks : InfoSlideViewModel.Callbacks

    private val showObserver = Observer<Episode> { refresh() }

    init {
        ScheduleFeedRepo.startObservingCurrentEpisode(showObserver)
    }

    override fun refresh() {
        val show = ScheduleFeedRepo.getCurrentShow()
        // The widescreen image is preferred, and imageUrl is used only when it is null. With no
        // current show everything but the label is null.
        show(LanguagesFeedRepo.strings.schedule_programme_onair, show?.title, show?.getTime(), show?.widescreenImage ?: show?.imageUrl)
    }

    override fun onCleared() {
        super.onCleared()
        ScheduleFeedRepo.stopObservingCurrentEpisode(showObserver)
    }
}
