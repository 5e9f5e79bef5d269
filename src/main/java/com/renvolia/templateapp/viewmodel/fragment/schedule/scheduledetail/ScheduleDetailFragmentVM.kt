/*
 * Loads a single schedule episode for the detail screen. loadEpisode takes a day and an index into
 * that day's episodes and hands the chosen episode to the shared ScheduleEpisodeVM and
 * AudioPlayer. It also builds a list of already-aired episodes from the same series, formats the
 * date and time, and binds the view. The lateinit player and strings must be assigned before
 * loadEpisode runs, because a found episode reads both. A Disposable handed in through
 * disposerListener is disposed in onDestroy.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail

import app.actions.CatchupListListener
import audio.AudioPlayer
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getDateTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM
import app.content.ActivityViewModelLazy
import app.content.AppManager
import media.playback.Player
import disposables.Disposable
import theme.ContentDescriptionSource
import app.viewmodel.BaseViewModel

class ScheduleDetailFragmentVM : BaseViewModel<ScheduleDetailFragmentVM.ScheduleDetailView>() {

    private var disposable: Disposable? = null
    private var feature: Startup.Station.Feature? = null
    var dateTime: String? = null
        private set
    var catchupEpisodes: List<Episode>? = null
        private set
    /**
     * Both of these are created through ActivityViewModelLazy with this view model and the target
     * class.
     */
    val episodeVM: ScheduleEpisodeVM by ActivityViewModelLazy(this, ScheduleEpisodeVM::class)
    val playbackVM: AudioPlayer by ActivityViewModelLazy(this, AudioPlayer::class)

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ContentDescriptionSource
    lateinit var player: Player

    fun loadEpisode(dayIndex: Int, episodeIndex: Int) {
        val scheduleFeature = AppManager.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
        val dayEpisodes = ScheduleFeedRepo.getEpisodesForDay(dayIndex)

        // An index at or past the list size, such as 5 for a three-episode day, yields null. The
        // view models then stay untouched and dateTime becomes null.
        val item = if (episodeIndex < dayEpisodes.size) dayEpisodes[episodeIndex] else null
        item?.let { episode ->
            episodeVM.setEpisode(episode, dayEpisodes, scheduleFeature)
            // Other episodes of the same series that have already aired
            catchupEpisodes = episode.seriesId
                ?.let { ScheduleFeedRepo.getCatchupForSeries(it) }
                ?.toMutableList()
                ?.asReversed()
                ?.apply {
                    // The list is a reversed view over a mutable copy, so removals write through
                    // to it. For series [A, B, C] with B current and C upcoming, [C, B, A] becomes
                    // [C, A] here and then [A].
                    remove(episode)
                    // The loop walks a snapshot copy, so removing entries from the live list does
                    // not disturb it.
                    toList().forEach { catchup ->
                        if (!catchup.isInPast()) remove(catchup)
                    }
                }

            // This reads the lateinit player, which must already be set.
            playbackVM.setEpisode(episode, dayEpisodes, player)
        }
        // The strings argument is only evaluated when item is not null.
        dateTime = item?.getDateTime(strings)
        feature = scheduleFeature
        getView()?.bindViewModel(this)
    }

    /**
     * Returns an empty string while no episode has been set.
     */
    fun getEpisodeTitle(): String = episodeVM.episode?.episodeTitle ?: ""

    var disposerListener = object : CatchupListListener {
        override fun addDisposable(disposer: Disposable) {
            disposable = disposer
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    interface ScheduleDetailView : BaseViewModel.BaseView<ScheduleDetailFragmentVM>
}
