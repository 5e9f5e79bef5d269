/*
 * setEpisode replaces all three values in one call, so the card's episode, day list and feature
 * always come from the same call. They are read-only from outside and stay null or empty until
 * set.
 */
package com.renvolia.templateapp.viewmodel.adapter.schedule

import app.viewmodel.ListenerViewModel
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup

/** A schedule programme card: the episode shown, its day's episodes and the schedule feature. */
class ScheduleEpisodeVM : ListenerViewModel() {
    var episode: Episode? = null
        private set
    var dayEpisodes: List<Episode> = emptyList()
        private set
    var feature: Startup.Station.Feature? = null
        private set

    fun setEpisode(episode: Episode, dayEpisodes: List<Episode>, feature: Startup.Station.Feature?) {
        this.episode = episode
        this.dayEpisodes = dayEpisodes
        this.feature = feature
    }
}
