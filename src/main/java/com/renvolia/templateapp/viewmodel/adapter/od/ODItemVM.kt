/*
 * Backs one on-demand item row. bind stores the item, formats its date and HTML title, sets the
 * login lock and starts watching login changes, and computes a feed tracker id. It then hands the
 * item, its playlist, the player and the download manager to an ODPlayerVM. onItemClicked shows
 * the login screen for locked items and otherwise asks that player view model to play.
 * openDownload sends a DownloadRequest to the attached view, and onCleared detaches the login
 * observer added in bind.
 */
package com.renvolia.templateapp.viewmodel.adapter.od

import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles

import app.content.AppManager
import app.content.ActivityViewModelLazy

import media.playback.BearerService
import media.playback.Player

import theme.ContentDescriptionSource

import tracking.FeedTrackerId

import login.LoginManager

import dates.formatDate
import dates.toDate

import app.viewmodel.BaseViewModel

import downloads.DownloadManager
import downloads.DownloadRequest

import odplayer.ODPlayerVM

class ODItemVM : BaseViewModel<ODItemVM.Callbacks>() {

    interface Callbacks : BaseViewModel.BaseView<ODItemVM> {
        fun onDownloadRequested(downloadRequest: DownloadRequest)
    }

    lateinit var primaryColor: ContentDescriptionSource
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var player: Player
    lateinit var downloadManager: DownloadManager

    private var layoutType: Startup.LayoutType? = null

    private var item: ODItem? = null
    private var title: String? = null
    private var formattedDate: String? = null
    private var trackerId: Int? = null

    private var downloadItem: DownloadRequest? = null

    /**
     * Does nothing before bind. The request's title comes from the item's downloadTitle.
     */
    fun openDownload() {
        item?.also { item ->
            getView()?.onDownloadRequested(
                DownloadRequest(
                    title = item.downloadTitle,
                    odItem = item
                )
            )
        }
    }

    private fun onLoginStateChanged(
        viewModel: ODItemVM,
        loginState: Boolean
    ) {
        // Keeps the old lock value when either the item or its feature is null.
        viewModel._lockState.value =
            viewModel.item?.feature?.shouldLockForLoginState(loginState)
                ?: viewModel._lockState.value
    }

    private val loginObserver = Observer<Boolean> { onLoginStateChanged(this, it) }

    fun bind(
        theme: Startup.LayoutType,
        odItem: ODItem,
        playList: List<ODItem>
    ) {
        layoutType = theme

        item = odItem

        // Null when publishDate is missing or cannot be parsed. Otherwise the pattern gives day,
        // short month and four-digit year, without a weekday.
        formattedDate = odItem.publishDate?.let { pubDate ->
            val date =
                pubDate.toDate()
            date?.let {
                formatDate(it, dateFormat = "d MMM yyyy")
            }
        }

        // A null title becomes empty text, so title is non-null after bind, with any markup
        // removed.
        title = HtmlCompat.fromHtml(odItem.title ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

        odItem.feature.also { feature ->
            _lockState.value =
                feature.shouldLockForLoginState(LoginManager.instance.isLoggedIn())

            // The LiveData is stored so that onCleared removes loginObserver from the same source
            // it was added to.
            LoginManager.instance.also {
                it.loggedInLiveData().also {
                    it.observeForever(loginObserver)
                    loginStateSource = it
                }
            }

            val stationId = AppManager.instance.getCurrentStation()?.stationId
            val featureId = odItem.feature.id
            val feedId = odItem.feed.id

            // All three ids must be present; otherwise trackerId keeps whatever value it had.
            if (stationId != null && featureId != null && feedId != null) {
                trackerId = FeedTrackerId(
                    stationId,
                    featureId,
                    feedId
                ).compute()
            }
        }

        downloadItem = DownloadRequest(odItem = odItem)

        // player and downloadManager are lateinit, so the view must assign both before calling
        // bind. Reading either one unassigned throws UninitializedPropertyAccessException.
        playerService.bind(
            odItem = odItem,
            postedToItems = playList,
            player = player,
            downloadManager = downloadManager
        )
    }

    fun onItemClicked() {
        // Locked items ask for a login instead of starting playback.
        val locked =
            item?.feature?.shouldLockForLoginState(LoginManager.instance.isLoggedIn()) ?: false

        if (locked) {
            LoginManager.instance.showLogin(false)
            return
        }

        playerService.onPlayClicked()
    }

    override fun onCleared() {
        super.onCleared()

        loginStateSource?.also {
            it.removeObserver(loginObserver)
        }
    }

    /**
     * Player view model that bind configures and that onItemClicked and isDownloaded delegate to.
     */
    val playerService: ODPlayerVM by ActivityViewModelLazy(this, ODPlayerVM::class)

    private var loginStateSource: MutableLiveData<Boolean>? = null
    private val _lockState = MutableLiveData<Boolean?>()
    val lockState: MutableLiveData<Boolean?> = _lockState

    fun getTrackerId() = trackerId

    fun getItem() = item

    fun getFormattedDate() = formattedDate

    fun getTitle() = title

    /**
     * The answer comes entirely from playerService, for whichever item was last bound there.
     */
    fun isDownloaded(bearerService: BearerService?) =
        playerService.isDownloaded(bearerService)
}
