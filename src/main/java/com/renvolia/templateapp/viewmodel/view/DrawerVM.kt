/*
 * Prepares what the navigation drawer shows. bind needs strings and style to be assigned first. It
 * stores the layout type and page indexer, derives colors, icon urls and a gradient from the style
 * and AppManager, and seeds the alarm flags. It then registers for alarm changes, builds the menu
 * list and sets up the station switcher. Menu, alarm and settings clicks go out through
 * pageIndexer, station picks from StationSwitcherVM are passed on to the view, and alarm callbacks
 * keep alarmEnabled and the alarm menu item in step. Detaching the view or clearing the model
 * disposes the kept disposable and unregisters from AlarmRegistry.
 */
package com.renvolia.templateapp.viewmodel.view

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import app.actions.ItemDataListener
import app.alarm.AlarmScheduler
import alarmmodel.Alarm
import app.alarmclock.AlarmListener
import alarmscheduling.AlarmRegistry
import app.colors.AccentColorDefault
import app.colors.DividerColorDefault
import app.colors.MenuItemColor
import app.colors.StationColor
import app.colors.TextColorDefault
import app.content.ActivityViewModelLazy
import app.content.AppManager
import disposables.Disposable
import app.menu.DrawerMenuItem
import app.navigation.PageIndexer
import app.ui.Payload
import app.util.toColorInt
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages.Language
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.Startup.Station
import com.renvolia.templateapp.core.styles.Styles.Style
import com.renvolia.templateapp.core.styles.Styles.StyleType

class DrawerVM : BaseViewModel<DrawerVM.Callbacks>(), StationSwitcherVM.Listener, AlarmListener {

    ///////////////////////////////////////////////////////////////////////
    // logic objects
    ///////////////////////////////////////////////////////////////////////

    val stationSwitcher: StationSwitcherVM by ActivityViewModelLazy(this, StationSwitcherVM::class)
    /**
     * Holds only the last disposable handed to menuListener.
     */
    private var disposable: Disposable? = null
    lateinit var strings: Language.Strings
    lateinit var style: Style
    private var layoutType: LayoutType? = null
    /**
     * The ALARM entry from the last buildMenu, kept so alarm callbacks can update its alarmState;
     * it is not reset when a rebuild finds no ALARM feature.
     */
    private var alarmItem: DrawerMenuItem? = null

    // accessors
    var pageIndexer: PageIndexer? = null

    ///////////////////////////////////////////////////////////////////////
    // ui state (lifecycle-tracked)
    ///////////////////////////////////////////////////////////////////////

    val alarmEnabled = MutableLiveData<Boolean>()
    /**
     * True when the current station has no ALARM feature at all.
     */
    val alarmMissing = MutableLiveData<Boolean>()

    ///////////////////////////////////////////////////////////////////////
    // ui state (bindable vars)
    ///////////////////////////////////////////////////////////////////////

    var showLabels: Boolean = true
    /**
     * Recomputed by setupStationSwitcher on each bind.
     */
    var showStations: Boolean = true

    /**
     * Background and card colors stay as the style's raw strings, while the other colors are
     * resolved to ints.
     */
    var backgroundColor: String? = null
    var cardColor: String? = null
    var stationColor: Int? = null
    var headerLogoUrl: String? = null
    var menuIconColor: Int? = null
    /**
     * A four-stop array chosen by whether the style is dark or light.
     */
    var gradientColors: IntArray? = null
    var accentColor: Int? = null
    var settingsIconUrl: String? = null
    var textColor: Int? = null
    var alarmDisabledIconUrl: String? = null
    var dividerColor: Int? = null
    var alarmEnabledIconUrl: String? = null

    val menuItems = MutableLiveData<ArrayList<DrawerMenuItem>>()

    ///////////////////////////////////////////////////////////////////////
    // overrides
    ///////////////////////////////////////////////////////////////////////

    override fun onAlarmCanceled(canceledAlarm: Alarm) {
        // Canceling and changing an alarm are handled the same way: both the drawer flag and the
        // menu item mirror the alarm's isEnabled.
        alarmEnabled.value = canceledAlarm.isEnabled
        alarmItem?.alarmState?.value = canceledAlarm.isEnabled
    }

    override fun onAlarmChanged(alarm: Alarm) {
        alarmEnabled.value = alarm.isEnabled
        alarmItem?.alarmState?.value = alarm.isEnabled
    }

    override fun onViewDetached() {
        // Same teardown as onCleared, so whichever runs first stops alarm callbacks and releases
        // the disposable.
        super.onViewDetached()
        disposable?.dispose()
        disposable = null
        AlarmRegistry.removeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
        AlarmRegistry.removeListener(this)
    }

    ///////////////////////////////////////////////////////////////////////
    // data methods
    ///////////////////////////////////////////////////////////////////////

    private fun buildMenu() {
        // The source list is the current station's features, so the menu reflects the station
        // active at bind time.
        val items = AppManager.getCurrentStationFeatures()
        val titles = ArrayList<DrawerMenuItem>()
        for (item in items) {
            // Only typed, showOnMenu features become entries; STATIONS and MGS features are always
            // left out.
            if (item.type != null && item.showOnMenu && item.type != FeatureType.STATIONS && item.type != FeatureType.MGS) {
                val itemToAdd: DrawerMenuItem
                // Alarm entries carry two icon urls and colors plus an alarmState seeded from the
                // next scheduled alarm, so the drawer can switch between enabled and disabled
                // looks.
                if (item.type == FeatureType.ALARM) {
                    val alarm = AlarmScheduler.getNextAlarm()
                    itemToAdd = DrawerMenuItem(
                        id = item.id,
                        feature = item,
                        title = item.title,
                        iconUrl = item.menuAlarmDisabledIconUrl,
                        iconColor = TextColorDefault().colorInt(),
                        alternativeIconUrl = item.menuAlarmEnabledIconUrl,
                        alternativeIconColor = DividerColorDefault().colorInt(),
                        alarmState = MutableLiveData(alarm.isEnabled)
                    )
                    // If several ALARM features exist, the last one wins.
                    alarmItem = itemToAdd
                } else {
                    itemToAdd = DrawerMenuItem(
                        id = item.id,
                        feature = item,
                        title = item.title,
                        iconUrl = item.menuImageUrl,
                        iconColor = item.id?.let { MenuItemColor(it).colorInt() }
                    )
                }
                var doAdd = true
                // With AppManager.hasLogin() true, an entry is dropped when
                // shouldShowForLoginState(false) returns false; without a login every filtered
                // entry is added.
                if (AppManager.hasLogin() && !item.shouldShowForLoginState(false)) {
                    doAdd = false
                }
                if (doAdd)
                    titles.add(itemToAdd)
            }
        }
        // The whole list is replaced, so observers get one update per build.
        this.menuItems.value = titles
    }

    private fun setupStationSwitcher(
        strings: Language.Strings,
        style: Style
    ) {
        // Only the first STATIONS feature is used, or null when there is none.
        val featureStations = AppManager.getFeaturesByType(FeatureType.STATIONS).let { if (it.isNotEmpty()) it[0] else null }
        // Example: no STATIONS feature and 3 stations gives true; a STATIONS feature with
        // showOnMenu false gives false; a single station gives false in every case.
        showStations = (featureStations == null || featureStations.showOnMenu) && AppManager.getStationCount() > 1

        if (AppManager.getStationCount() > 1 && showStations) {
            // The switcher is given this VM as its view only when it will be shown, so
            // onStationSelected arrives only in that case.
            stationSwitcher.setView(this)
            stationSwitcher.setup(
                strings, style, featureStations, AppManager.getStations()
            )
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // action methods
    ///////////////////////////////////////////////////////////////////////

    fun bind(layoutType: LayoutType?, pageIndexer: PageIndexer) {
        this.layoutType = layoutType
        this.pageIndexer = pageIndexer

        showLabels = AppManager.isMaskMenuIcons()
        // Null when the style defines no menu icon color.
        menuIconColor = style.menuIconColor?.let { it.toColorInt() }
        settingsIconUrl = AppManager.getMenuSettingsIconUrl()
        accentColor = AccentColorDefault().colorInt()
        alarmEnabledIconUrl = AppManager.getMenuAlarmEnabledIconUrl()
        dividerColor = DividerColorDefault().colorInt()
        alarmDisabledIconUrl = AppManager.getMenuAlarmDisabledIconUrl()
        textColor = TextColorDefault().colorInt()

        // Example: a dark style or THEME_ONE uses the primary background; a light style on any
        // other layout uses the secondary one.
        backgroundColor =
            if (style.type == StyleType.DARK || layoutType == LayoutType.THEME_ONE) style.primaryBackgroundColor else style.secondaryBackgroundColor
        // THEME_ONE gets no card color; otherwise the card takes the opposite background from the
        // one used by the drawer.
        cardColor =
            if (layoutType == LayoutType.THEME_ONE) null else if (style.type == StyleType.DARK) style.secondaryBackgroundColor else style.primaryBackgroundColor
        headerLogoUrl = AppManager.getHeaderLogoUrl()
        // Null when there is no current station.
        stationColor = AppManager.currentStation?.stationId?.let { StationColor(it).colorInt() }
        gradientColors = if (style.type == StyleType.DARK)
            intArrayOf(
                Color.TRANSPARENT,
                0x45000000,
                0x90000000.toInt(),
                0xFF000000.toInt()
            )
        else
            intArrayOf(
                0xFFFFFF,
                0x55FFFFFF,
                0xAAFFFFFF.toInt(),
                0xFFFFFFFF.toInt()
            )

        // state
        alarmEnabled.value = AlarmScheduler.getNextAlarm().isEnabled
        // The enabled flag comes from the scheduler, while the missing flag depends only on
        // whether an ALARM feature is configured.
        alarmMissing.value = AppManager.getFeaturesByType(FeatureType.ALARM).firstOrNull() == null
        // Paired with removeListener in onViewDetached and onCleared.
        AlarmRegistry.addListener(this)

        // menu
        buildMenu()

        // strings and style
        setupStationSwitcher(strings, style)
    }

    ///////////////////////////////////////////////////////////////////////
    // click handling methods
    ///////////////////////////////////////////////////////////////////////

    fun openAlarm() {
        // A fresh Feature with only its type set is enough for pageIndexer to route to the alarm
        // page.
        val featureAlarm = Startup.Station.Feature().apply { type = FeatureType.ALARM }
        pageIndexer?.openFeature(feature = featureAlarm)
    }

    fun openSettings() {
        val featureSettings = Startup.Station.Feature().apply { type = FeatureType.SETTINGS }
        pageIndexer?.openFeature(feature = featureSettings)
    }

    ///////////////////////////////////////////////////////////////////////
    // listeners
    ///////////////////////////////////////////////////////////////////////

    val menuListener = object : ItemDataListener {

        override fun onMenuItemSelected(menuItem: DrawerMenuItem) {
            // Menu entries open their feature with no specific item.
            pageIndexer?.openItem(feature = menuItem.feature, item = null)
        }

        override fun addDisposable(disposer: Disposable) {
            this@DrawerVM.disposable = disposer
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // UI interface methods
    ///////////////////////////////////////////////////////////////////////

    interface Callbacks : BaseViewModel.BaseView<DrawerVM> {
        fun onStationSelected(stationItem: Station, payload: Payload?)
    }

    override fun onStationSelected(stationItem: Station, payload: Payload?) {
        // Passes StationSwitcherVM's selection on unchanged; nothing happens while no view is
        // attached.
        view?.onStationSelected(
            stationItem, payload
        )
    }

}
