/*
 * Backs the home screen. It holds the screen's strings, style and colour, its toolbar, drawer and
 * play-bar models, and turns a selected feature into a call on the host. attach must come first:
 * it sets the host and routes stations picked in the drawer to openStation. init then hands the
 * host and callbacks to NavigatorHolder, binds the drawer and play bar, and binds the host to this
 * model. onCleared detaches NavigatorHolder again.
 */
package com.renvolia.templateapp.viewmodel.activity.home

import app.content.ActivityViewModelLazy
import app.content.AppManager
import app.actions.StationSwitcherListener
import app.navigation.PageIndexer
import app.ui.Payload
import consent.ConsentItem
import consent.ConsentItemType
import downloads.DownloadRequest
import app.viewmodel.BaseViewModel
import callbacks.ActivityCallbacks
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.view.DrawerVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import navigation.NavigatorHolder
import theme.ContentDescriptionSource

/**
 * The home screen: its toolbar, drawer and play bar, and where each feature opens. A menu entry
 * opens its feature's screen by the feature's type (PageIndexer); the pages inside Home open
 * content through NavigatorHolder, which this model hands the host to.
 */
class HomeActivityVM : BaseViewModel<HomeActivityVM.HomeActivityHost>(), PageIndexer {

    /**
     * These are lateinit: reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource

    val toolbarVM: ToolbarViewVM by ActivityViewModelLazy(this, ToolbarViewVM::class)
    val drawerVM: DrawerVM by ActivityViewModelLazy(this, DrawerVM::class)
    val playBarVM: PhoneAndTabletPlayBarVM by ActivityViewModelLazy(this, PhoneAndTabletPlayBarVM::class)

    /**
     * Read from AppManager on every access, not cached.
     */
    val logoUrl: String? get() = AppManager.getHeaderLogoUrl()

    private var layoutType: Startup.LayoutType? = null

    /** A station tapped in the drawer's switcher goes through the switcher's model to the drawer, then the host. */
    val stationSwitcherListener = object : StationSwitcherListener {
        override fun onStationSelected(station: Startup.Station, payload: Payload?) =
            drawerVM.stationSwitcher.onStationSelected(station, payload)
    }

    fun attach(host: HomeActivityHost) {
        setView(host)
        // A station picked in the drawer's switcher changes station through the host.
        drawerVM.setView(object : DrawerVM.Callbacks {
            override fun onStationSelected(stationItem: Startup.Station, payload: Payload?) {
                // A station without an id is ignored.
                stationItem.stationId?.let { view?.openStation(it, false, payload) }
            }
        })
    }

    fun init(
        layoutType: Startup.LayoutType, playBarHost: PhoneAndTabletPlayBarVM.PlayBarHost,
        callbacks: ActivityCallbacks, openPlayBar: Boolean
    ) {
        this.layoutType = layoutType
        // view is whatever attach set; if init runs before attach, null goes to NavigatorHolder.
        NavigatorHolder.attach(view, callbacks)
        // The drawer gets this model as its PageIndexer, the interface that openItem implements.
        drawerVM.bind(layoutType, this)
        playBarVM.attach(playBarHost, openPlayBar)
        view?.setupMediaRouter()
        // The host is bound last, after the drawer, play bar and media router are set up.
        view?.bindViewModel(this)
    }

    /** Back from a pushed screen goes back to the home root and its toolbar. */
    fun onBack() {
        toolbarVM.setShowBackBtn(false)
        // With a HOME2 home feature, back pops the feature fragment; otherwise, including when
        // there is no home feature, it pops the play-bar fragment.
        if (AppManager.getHomeFeature()?.type == FeatureType.HOME2) view?.popFeatureFragment() else view?.popPlayBarFragment()
    }

    /**
     * Showing a pushed screen turns the toolbar's back button on; onBack turns it off.
     */
    fun onFragmentShown() = toolbarVM.setShowBackBtn(true)

    override fun openItem(feature: Startup.Station.Feature?, item: Any?) {
        // With no host attached, the selection is dropped.
        val host = view ?: return
        val id = feature?.id
        // A null feature falls to the else branch and calls showComponent(null), as does any type
        // with no case here.
        when (feature?.type) {
            FeatureType.HOME -> host.popPlayBarFragment()
            FeatureType.HOME2 -> host.popFeatureFragment()
            FeatureType.TRACK -> host.showPlaylist(id)
            FeatureType.SCHEDULE -> host.showGuide()
            FeatureType.FAVOURITES -> host.showFavourites()
            FeatureType.CONTACT -> host.showContact()
            FeatureType.ON_DEMAND -> host.showOnDemand(id)
            FeatureType.STATIONS -> host.showStations()
            FeatureType.SETTINGS -> host.showSettings()
            FeatureType.ALARM -> host.openAlarmSettings()
            FeatureType.DOWNLOADS -> host.openOnDemandDownloads()
            // Web, privacy and terms open the feature's url with its title; with no url, nothing
            // opens.
            FeatureType.WEB, FeatureType.PRIVACY, FeatureType.TERMS -> feature.url?.let { host.openWebView(it, feature.title) }
            else -> host.showComponent(id)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Passing nulls detaches the host and callbacks given in init.
        NavigatorHolder.attach(null, null)
    }

    /**
     * The screen-opening and playback calls the host answers; this model itself calls only the
     * ones used in openItem, onBack, attach and init.
     */
    interface HomeActivityHost : BaseView<HomeActivityVM> {
        fun openStation(stationId: String, openPlayBar: Boolean, payload: Payload?)
        fun showActions(metadata: ConsentItemType, actions: List<ConsentItem>)
        fun startDownload(downloadRequest: DownloadRequest)
        fun playRecordAudio(audioUrls: Array<String>)
        fun openCategories()
        fun openAreas()
        fun openSchedule(dayOfYear: Int, startIdx: Int)
        fun openYouTube(featureId: String?, feedId: String?, startIdx: Int)
        fun openDefaultStationSelection()
        fun openAlarmSettings()
        fun openWebView(webUrl: String, title: String?)
        fun openOnDemand(featureId: String?, feedId: String?)
        fun openOnDemandDownloads()
        fun openNews(featureId: String?, feedId: String?, startIdx: Int)
        fun openNewsSearch(query: String, featureId: String?)
        fun setupMediaRouter()
        fun stopPlayback()
        fun popFeatureFragment()
        fun popPlayBarFragment()
        fun showPlayerFragment()
        fun showArea()
        fun showPresenters()
        fun showComponent(featureId: String?)
        fun showInfo()
        fun showOnDemand(id: String?)
        fun showGallery(id: String?)
        fun showSettings()
        fun showGuide()
        fun showContact()
        fun showPlaylist(featureId: String?)
        fun showAbout()
        fun showStations()
        fun showRecent()
        fun showAccount()
        fun showFavourites()
    }
}
