/*
 * Shows the latest on-demand episode in a hero slide. bindSlide first binds whatever episode
 * ODFeedRepo already holds, then observes the repo so each later episode is rebound. bindPodcast
 * stores the episode, prepares the player with a one-item queue, formats the publish date into
 * dateText and binds the shared ODItemVM with this object as its view. Download requests from that
 * item model and more-info clicks go to the Callbacks view. The lateinit player must be set before
 * bindSlide, because bindPodcast uses it at once.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1

import app.actions.ActionType
import consent.ConsentItemType
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM
import app.content.ActivityViewModelLazy
import dates.formatDate
import downloads.DownloadRequest
import hero.HeroSlideViewModel
import java.util.Date
import java.util.Locale
import odplayback.ODPlaybackHelper
import media.playback.Player
import theme.ContentDescriptionSource
import app.viewmodel.BaseViewModel

class LatestPodcast1VM : HeroSlideViewModel<LatestPodcast1VM.Callbacks>(), ODItemVM.Callbacks {

    interface Callbacks : BaseViewModel.BaseView<LatestPodcast1VM> {
        fun onDownload(downloadRequest: DownloadRequest)
        fun handleAction(actionType: ActionType)
    }

    lateinit var style: Styles.Style

    lateinit var strings: Languages.Language.Strings

    lateinit var primaryColor: ContentDescriptionSource

    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        // An episode already in the repo is bound straight away; the observer only delivers later
        // changes.
        ODFeedRepo.getLatestPodcast()?.let { bindPodcast(it) }
        ODFeedRepo.startObservingLatestPodcast(latestPodcastObserver)
    }

    lateinit var player: Player

    /**
     * A null emission is ignored, so the slide keeps the episode it last bound.
     */
    private val latestPodcastObserver = Observer<ODItem> { it?.let { podcast -> bindPodcast(podcast) } }

    /** The episode the slide shows; its header heads the slide's action sheet. */
    var podcast: ODItem? = null
        private set

    /**
     * Before any episode or date is bound, the title and date fall back to empty strings.
     */
    override fun getViewState() = ConsentItemType(podcast?.imageUrl, null, null, podcast?.title ?: "", dateText.value ?: "")

    fun bindPodcast(latestODItem: ODItem) {
        podcast = latestODItem
        ODPlaybackHelper().prepare(
            latestODItem,
            listOf(latestODItem),
            player
        )
        // The pattern gives the day without a leading zero, the abbreviated month in the default
        // locale's language, and a four-digit year.
        val date = Date(latestODItem.getPublishDateMs())
        formatDate(
            date,
            Locale.getDefault(),
            "d MMM yyyy"
        ).let { dateText.value = it }

        getItemViewModel().bind(
            Startup.LayoutType.THEME_ONE,
            latestODItem,
            listOf(latestODItem)
        )
        // Registering this object as the item model's view is what routes its onDownloadRequested
        // calls back here.
        getItemViewModel().setView(this)

    }

    override fun onCleared() {
        super.onCleared()
        // Removes the observer added in bindSlide, so the repo no longer calls bindPodcast on this
        // cleared model.
        ODFeedRepo.stopObservingLatestPodcast(latestPodcastObserver)
    }

    val dateText = MutableLiveData<String>()

    /**
     * Being a Lazy, the item model is only obtained on the first call to getItemViewModel, not
     * when this object is built.
     */
    private val itemViewModelLazy: Lazy<ODItemVM> = ActivityViewModelLazy(
        this,
        ODItemVM::class
    )

    fun getItemViewModel(): ODItemVM = itemViewModelLazy.value

    override fun onDownloadRequested(downloadRequest: DownloadRequest) {
        view?.onDownload(downloadRequest)
    }

    fun onMoreInfoClicked() {
        view?.handleAction(ActionType.MORE_INFO)
    }

}
