/*
 * Drives the phone and tablet play bar. It exposes its state as LiveData, builds per-item action
 * menus and routes user intents to a host. attach() binds the host, resets the shared TAPlayBarVM
 * and takes the queue LiveData from QueueManager. It also registers a playlist observer and leaves
 * controls disabled until finishTransition() re-enables them. The item and play bar listeners hand
 * back disposables and a transition pair provider, which are stored and then released in
 * onCleared(). player and strings are lateinit and must be assigned before attach(), playback
 * calls or buildActions() run.
 */
package com.renvolia.templateapp.viewmodel.view.playbar

import android.view.View
import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData
import app.actions.ActionType
import app.actions.ItemTransitionListener
import app.actions.TransitionPairsProvider
import app.content.ActivityViewModelLazy
import app.content.AppManager
import app.queue.QueueItem
import app.queue.QueueManager
import app.ui.Payload
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM
import com.renvolia.templateapp.viewmodel.adapter.playbar.PlayBarItemVM
import stations.DefaultStationManager
import disposables.Disposable
import appcore.ScopeHolder
import com.renvolia.templateapp.R
import media.playback.BearerService
import media.playback.Player
import media.playback.PlayerInfo
import media.playback.PlaybackQueue
import media.playback.PlaylistObserver
import metadata.MetaDataHelper
import metadata.MetaDataState
import playbar.PlayBarListener
import playbar.PlayBarState
import playbar.PlayBarView
import downloads.DownloadManager
import consent.ConsentItem
import consent.ConsentItemType
import sharing.share
import downloads.DownloadRequest
import contact.ContactEmail
import contact.ItemListener
import contact.ContactPhone
import contact.ContactWhatsApp

class PhoneAndTabletPlayBarVM : BaseViewModel<Any>() {

    /**
     * Receives every outward action. Calls go through the nullable host field, so they are
     * silently dropped before attach() and after onCleared().
     */
    interface PlayBarHost {
        fun selectStation(stationId: String, startPlaying: Boolean, payload: Payload?)
        fun dismiss()
        fun showActions(typeInfo: ConsentItemType, actions: List<ConsentItem>)
        fun startDownload(request: DownloadRequest)
        fun shareContent(shareTask: ItemListener)
        fun onSms(telephone: ContactPhone, message: String)
        fun onCall(telephone: ContactPhone)
        fun onWhatsApp(whatsApp: ContactWhatsApp)
        fun onEmail(email: ContactEmail)
        fun playRecordAudio(audioUrls: Array<String>)
    }

    /**
     * Each is set by its listener's addDisposable and disposed and nulled in onCleared().
     */
    private var playBarDisposable: Disposable? = null
    private var itemDisposable: Disposable? = null

    private var host: PlayBarHost? = null
    private var playBar: PlayBarView? = null
    private var transitionPairsProvider: TransitionPairsProvider? = null

    /**
     * Resolved on first read of playBarVm, which attach() triggers through reset().
     */
    private val playBarVmLazy: Lazy<TAPlayBarVM> = ActivityViewModelLazy(this, TAPlayBarVM::class)

    val playBarVm: TAPlayBarVM
        get() = playBarVmLazy.value

    fun dismissPlayBar() {
        host?.dismiss()
    }

    /**
     * Once this is null, onPlayBarClicked() does nothing.
     */
    fun clearSelectedItem() {
        selectedItem.value = null
    }

    /**
     * Reading either before assignment throws UninitializedPropertyAccessException; attach(), the
     * playback calls and buildActions() all read them.
     */
    lateinit var player: Player
    lateinit var strings: Languages.Language.Strings

    /**
     * Stays UNKNOWN until attach() picks EXPANDED or COLLAPSED; expand() and collapse() switch it
     * afterwards.
     */
    val playBarState = MutableLiveData(PlayBarState.UNKNOWN)
    /**
     * attach() swaps in QueueManager's LiveData instance, so observers registered on the earlier
     * instance never see queue updates; observe only after attach().
     */
    var queueItems = MutableLiveData<List<QueueItem>>()
        private set
    /**
     * attach() and onItemAdded turn this false, finishTransition() turns it back on, and
     * setItemListener sets it per item type.
     */
    val controlsEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val hasPreviousItems = MutableLiveData<Boolean>()
    val hasNextItems = MutableLiveData<Boolean>()
    val selectedItem = MutableLiveData<PlayBarItemVM?>()

    val itemTransitionListener = object : ItemTransitionListener {
        override fun setItemListener(playBarItem: QueueItem) {
            // An item of type NOW_PLAYING disables the controls; an item of any other type enables
            // them.
            controlsEnabled.value = playBarItem.type != QueueItem.QueueType.NOW_PLAYING
        }

        override fun onItemSelected(vm: PlayBarItemVM) {
            selectItem(vm)
        }

        override fun onStationSelected(station: Startup.Station, payload: Payload?) {
            // A station without an id is ignored; a selection always asks the host to start
            // playback.
            station.stationId?.let {
                host?.selectStation(it, true, payload)

            }
        }

        // Kept so that playPrevious() and playNext() can attach the provider's shared-element
        // pairs to their payloads.
        override fun setTransitionPairs(provider: TransitionPairsProvider) {
            transitionPairsProvider = provider
        }

        override fun addDisposable(disposer: Disposable) {
            itemDisposable = disposer
        }
    }

    private val playlistObserver = object : PlaylistObserver {
        override fun onItemAdded(item: BearerService?) {
            // A new item changes the queue size, so both navigation flags are recomputed, and
            // controls stay off until finishTransition().
            refreshNavigation()
            controlsEnabled.value = false
        }

        override fun onSourceChanged(source: PlaybackQueue?) {
        }
    }

    val playBarListener = object : PlayBarListener {
        override fun addDisposable(disposer: Disposable) {
            playBarDisposable = disposer
        }

        override fun onPlayBarReady(playBar: PlayBarView) {
            this@PhoneAndTabletPlayBarVM.playBar = playBar

            // shouldRun is false when the preferences are unavailable (the ?: false fallback).
            // When the flag was never written, getBoolean returns false and .not() gives true, so
            // the prompt runs once. The flag is then written with an asynchronous apply().
            if (playBar.state != PlayBarState.EXPANDED) {
                // The expand call-to-action is shown only once
                val shouldRun = ScopeHolder
                        .prefs()
                        ?.preferences()
                        ?.getBoolean("have_performed_exp_play_bar_cta", false)
                        ?.not() ?: false

                if (shouldRun) {
                    playBar.callToAction()
                    ScopeHolder.prefs()
                            ?.preferences()
                            ?.edit()
                            ?.apply {
                                putBoolean("have_performed_exp_play_bar_cta", true)
                                apply()
                            }
                }
            }
        }
    }

    private fun refreshNavigation() {
        hasPreviousItems.value = computeHasPreviousItems()
        hasNextItems.value = computeHasNextItems()
    }

    /**
     * The host is nulled first so that no later callback reaches a host that is going away, then
     * both disposables are released.
     */
    public override fun onCleared() {
        super.onCleared()
        host = null
        playBarDisposable?.dispose()
        playBarDisposable = null
        itemDisposable?.dispose()
        itemDisposable = null
        transitionPairsProvider = null
    }

    private fun recordAction() {
        host?.playRecordAudio(AppManager.recordAudioUrls)
        // Collapses the bar after handing off the recording URLs.
        collapse()
    }

    private fun emailAction() {
        AppManager.email?.let {
            // The single configured address is wrapped as a one-element recipient array.
            host?.onEmail(ContactEmail(arrayOf(it)))
        }
    }

    private fun callAction() {
        AppManager.telephone?.let {
            host?.onCall(ContactPhone(it))
        }
    }

    private fun whatsAppAction() {
        AppManager.getWhatsApp()?.let {
            host?.onWhatsApp(ContactWhatsApp(it))
        }
    }

    private fun smsAction() {
        AppManager.getSmsNumber()?.let {
            // A missing SMS prefix becomes an empty message body.
            host?.onSms(ContactPhone(it), AppManager.getSmsPrefix() ?: "")
        }
    }

    /**
     * The downloaded check runs first, so an item that reports both states gets the delete option.
     * The one request built here is captured by whichever lambda is chosen, and starting a
     * download goes through the host rather than DownloadManager directly.
     */
    private fun downloadItem(downloadable: ODItem): ConsentItem {
        val request = DownloadRequest(downloadable.downloadTitle, odItem = downloadable)

        return when {
            DownloadManager.isDownloaded(downloadable) -> ConsentItem(
                    R.drawable.deleteDownload,
                    strings.podcasts_menu_option_download_delete ?: "",
                    ActionType.DELETE_DOWNLOAD
            ) { DownloadManager.deleteDownload(request) }

            DownloadManager.isDownloading(downloadable) -> ConsentItem(
                    R.drawable.cancelDownload,
                    strings.podcasts_menu_option_download_cancel ?: "",
                    ActionType.CANCEL_DOWNLOAD
            ) { DownloadManager.cancelDownload(request) }

            else -> ConsentItem(
                    R.drawable.startDownload,
                    strings.podcasts_menu_option_download_start ?: "",
                    ActionType.START_DOWNLOAD
            ) { requestDownload(request) }
        }
    }

    private fun requestDownload(request: DownloadRequest) {
        host?.startDownload(request)
    }

    /**
     * Null title and subtitle become empty strings.
     */
    private fun buildPlayerItemType(info: PlayerInfo): ConsentItemType = ConsentItemType(
            info.image, info.imageDefault, info.imageError, info.title ?: "", info.subTitle ?: ""
    )

    /**
     * Order matters: the queue is replaced before refreshNavigation() reads its size, and controls
     * are disabled last so the first transition must finish before they work.
     */
    fun attach(playBarHost: PlayBarHost, expanded: Boolean = false) {
        host = playBarHost
        playBarVm.reset()

        queueItems = QueueManager.getQueue()
        playBarState.value = if (expanded) PlayBarState.EXPANDED else PlayBarState.COLLAPSED
        player.addQueueListener(playlistObserver)
        refreshNavigation()
        controlsEnabled.value = false
    }

    /**
     * A null share result is ignored.
     */
    fun onShareClick() = LanguagesFeedRepo.strings.share { if (it != null) host?.shareContent(it) }

    fun onStopClick() = player.stop()

    /** A tap on the selected card plays its item. */
    fun onPlayBarClicked() {
        // Nothing happens when there is no selection or the selected item has no service.
        selectedItem.value?.queueItem?.service?.let { playItem(it, null) }
    }

    fun expand() {
        playBarState.value = PlayBarState.EXPANDED
    }

    fun collapse() {
        playBarState.value = PlayBarState.COLLAPSED
    }

    /**
     * Stations go through the host and carry the payload; ODItem and Episode play themselves and
     * ignore it; any other service type does nothing.
     */
    private fun playItem(service: BearerService, payload: Payload?) {
        when (service) {
            is Startup.Station -> service.stationId?.let {
                host?.selectStation(it, true, payload)
            }
            is ODItem, is Episode -> service.play()
        }
    }

    fun showItemActions(playBarItemVM: PlayBarItemVM) {
        // The header comes from the live player info when the item is the current service;
        // otherwise it comes from the item's own images and texts.
        val queueItem = playBarItemVM.queueItem ?: return
        host?.showActions(
                if (playBarItemVM.queueItem?.service == player.currentService) {
                    buildPlayerItemType(AppManager.playerInfo)
                } else {
                    ConsentItemType(
                            queueItem.service?.imageUrl,
                            queueItem.service?.imageErrorUrl,
                            queueItem.service?.imageErrorRes,
                            playBarItemVM.title ?: "",
                            playBarItemVM.subtitle ?: ""
                    )
                },
                buildActions(MetaDataHelper.getMetaDataState(), queueItem)
        )
    }

    fun selectItem(playBarItemVM: PlayBarItemVM) {
        selectedItem.value = playBarItemVM
    }

    /**
     * Ends the transition started by attach() or a newly added item.
     */
    fun finishTransition() {
        transitionPairsProvider?.onTransitionFinished()
        controlsEnabled.value = true
    }

    fun playPrevious() {
        // Acts only while something is playing. The payload's getter reads the provider at the
        // time of access, so a provider set later is still used; without one it yields an empty
        // list.
        player.currentService ?: return

        QueueManager.getPrevious()?.service?.let {
            playItem(it, payload = object : Payload {
                override val transitionPairs: List<Pair<View, String>>
                    get() = transitionPairsProvider?.transitionPairsForPreviousItem
                            ?: listOf()
            })
        }
    }

    fun playNext() {
        // Mirrors playPrevious() but uses the next queue entry and the next-item transition pairs.
        player.currentService ?: return

        QueueManager.getNext()?.service?.let {
            playItem(it, payload = object : Payload {
                override val transitionPairs: List<Pair<View, String>>
                    get() = transitionPairsProvider?.transitionPairsForNextItem
                            ?: listOf()
            })
        }
    }

    /**
     * Share is always first. Download is added only for ODItem services. Each contact action
     * needs a non-empty value and a contactable station or studio. The list keeps the order of the
     * adds.
     */
    fun buildActions(
            metaDataState: MetaDataState,
            playBarItem: QueueItem
    ): List<ConsentItem> {
        val actions = mutableListOf<ConsentItem>()

        // Both flags are read once from the state passed in; any contact action needs at least one
        // of them.
        val stationContactable = MetaDataHelper.isStationContactable(metaDataState)
        val studioContactable = MetaDataHelper.isStudioContactable(metaDataState)

        // A null value and an empty string are both treated as absent.
        val hasEmail = AppManager.email?.isNotEmpty() ?: false
        val hasTelephone = AppManager.telephone?.isNotEmpty() ?: false
        val hasSms = AppManager.getSmsNumber()?.isNotEmpty() ?: false
        val hasRecording = AppManager.recordAudioUrls.isNotEmpty()
        val hasWhatsApp = AppManager.getWhatsApp()?.isNotEmpty() ?: false
        val canSetDefault = AppManager.canUserSelectDefaultStation()
        // A null current station id later suppresses the set-default option.
        val currentStationId = AppManager.getCurrentStation()?.stationId
        val defaultStationId = DefaultStationManager.getDefaultStation()?.stationId

        actions.add(
                ConsentItem(
                        R.drawable.share,
                        strings.options_menu_share ?: "",
                        ActionType.SHARE
                ) {
                    // The share strings are resolved when the user taps, not when the menu is
                    // built.
                    LanguagesFeedRepo.strings.share {
                        if (it != null) {
                            host?.shareContent(it)
                        }
                    }
                }
        )

        // A null service or a non-ODItem service adds no download entry. For example, an ODItem
        // with only email and telephone configured and a contactable studio yields Share,
        // download, Call, Email.
        playBarItem.service?.apply {
            if (this is ODItem) {
                actions.add(downloadItem(this))
            }
        }

        if (hasTelephone && (stationContactable || studioContactable)) {
            actions.add(
                    ConsentItem(
                            R.drawable.callStudio,
                            strings.options_menu_call_studio ?: "",
                            ActionType.CALL_US
                    ) { callAction() }
            )
        }

        if (hasWhatsApp && (stationContactable || studioContactable)) {
            actions.add(
                    ConsentItem(
                            R.drawable.whatsApp,
                            strings.options_menu_whatsapp ?: "",
                            ActionType.WHATS_APP
                    ) { whatsAppAction() }
            )
        }

        if (hasSms && (stationContactable || studioContactable)) {
            actions.add(
                    ConsentItem(
                            R.drawable.sms,
                            strings.options_menu_sms ?: "",
                            ActionType.TEXT_US
                    ) { smsAction() }
            )
        }

        if (hasEmail && (stationContactable || studioContactable)) {
            actions.add(
                    ConsentItem(
                            R.drawable.email,
                            strings.options_menu_email ?: "",
                            ActionType.EMAIL_US
                    ) { emailAction() }
            )
        }

        if (hasRecording && (stationContactable || studioContactable)) {
            actions.add(
                    ConsentItem(
                            R.drawable.recordMessage,
                            strings.options_menu_record_message ?: "",
                            ActionType.RECORD_MESSAGE
                    ) { recordAction() }
            )
        }

        // Offered only when the station is contactable, the user may choose, the current station
        // id is known, and it differs from the stored default.
        if (stationContactable && canSetDefault && currentStationId != null && currentStationId != defaultStationId) {
            actions.add(
                    ConsentItem(
                            R.drawable.defaultStation,
                            strings.set_default_station ?: "",
                            ActionType.SET_AS_DEFAULT_STATION
                    ) {
                        // Uses the station id captured when the menu was built, even if the
                        // station changes before the tap.
                        DefaultStationManager.setDefaultStation(currentStationId)
                    }
            )
        }

        return actions
    }

    /**
     * Both flags are true whenever the queue holds two or more items, whatever the current
     * position. One item or a null value (counted as 0) gives false for both.
     */
    private fun computeHasPreviousItems(): Boolean = (queueItems.value?.size ?: 0) > 1

    private fun computeHasNextItems(): Boolean = (queueItems.value?.size ?: 0) > 1
}
