/*
 * A process-wide singleton. init must run first: it restores the saved station ID and builds the
 * feed, and load returns false until then. After a successful load, startup holds the parsed
 * config and every other member reads through it, falling back to empty lists, null, false or true
 * while startup is null, as before loading or after cleanUp. The station choice lives in
 * currentStationId, is saved under CURRENT_STATION_ID and is published to StationManager.current,
 * and while nothing is chosen the feed's first station stands in.
 */
package com.renvolia.templateapp.core.startup

import stations.StationManager
import android.content.SharedPreferences

import appconfig.AppConfig

import com.renvolia.templateapp.core.GsonFeed
import com.renvolia.templateapp.core.gsonType

import feed.FeedConfig

import http.HttpProvider
import http.HttpProviderConfig

import resources.StationLogoRes

/**
 * The startup config from the config server, and the station chosen, kept in the preferences.
 */
object StartupFeedRepo {
    /**
     * Null until init, and load returns false while it is.
     */
    private var feed: GsonFeed<Startup>? = null

    var startup: Startup? = null
        private set

    /**
     * Set only by init; nothing else in this object reads it.
     */
    var appPackageName: String? = null
        private set

    /** The station chosen, or null before one is. */
    var currentStationId: String? = null
        private set

    /** The station whose content was loaded last. */
    var foregroundStationId: String? = null
        private set

    fun init(config: AppConfig, appPackageName: String, username: String, password: String, prefs: SharedPreferences) {
        this.appPackageName = appPackageName
        // Restored before any feed loads, so it may name a station the new feed no longer has;
        // currentStation is then null rather than falling back to the first station, because the
        // default applies only when no ID is set.
        currentStationId = prefs.getString(CURRENT_STATION_ID, null)
        // config.startupUrl and the username and password go to the provider, whose name here is
        // "Startup".
        val provider = HttpProvider(HttpProviderConfig("Startup", config.startupUrl, username, password))
        // gsonType<Startup>() supplies the type Gson parses the response into.
        feed = GsonFeed(FeedConfig(provider), gsonType<Startup>())
    }

    /** Loads the startup feed; true when it loaded. */
    suspend fun load(): Boolean {
        // When feed is null or loadItems returns null, this returns false before assigning, so the
        // config from the last good load stays in place.
        startup = feed?.loadItems() ?: return false
        return true
    }

    /**
     * Drops only the parsed config; the feed, station IDs and package name remain, so load can run
     * again without another init.
     */
    fun cleanUp() {
        startup = null
    }

    val stations: List<Startup.Station>
        get() = startup?.stations.orEmpty()

    val areas: List<Startup.Area>
        get() = startup?.areas.orEmpty()

    /**
     * For example, with no choice made and stations A then B, this gives A's ID; with an empty or
     * unloaded feed it gives null.
     */
    val currentStationIdOrDefault: String?
        get() = currentStationId ?: stations.firstOrNull()?.stationId

    /**
     * Looked up again on each read, so it always reflects the latest load.
     */
    val currentStation: Startup.Station?
        get() = currentStationIdOrDefault?.let { getStationWithId(it) }

    val currentStationFeatures: List<Startup.Station.Feature>
        get() = currentStation?.features.orEmpty()

    /** The hero slides of the current station's home feature, HOME2 before HOME. */
    val currentStationHomeHeroSlides: List<Startup.Station.Feature.HeroSlide>
        get() = currentStation?.let {
            (it.getFeatureByType(Startup.FeatureType.HOME2) + it.getFeatureByType(Startup.FeatureType.HOME)).firstOrNull()
        }?.heroSlides.orEmpty()

    val currentStationSwitcherLogo: String?
        get() = currentStation?.stationSwitcherLogoUrl

    /**
     * Resolved from the ID alone, so it can work before the feed loads when an ID was saved.
     */
    val currentStationSwitcherLogoRes: Int?
        get() = currentStationIdOrDefault?.let { StationLogoRes(it).resolve() }

    /**
     * First station with that ID; null when there is none or nothing is loaded.
     */
    fun getStationWithId(stationId: String): Startup.Station? = stations.firstOrNull { it.stationId == stationId }

    /**
     * With nothing chosen, the first station counts as current, which matches currentStation.
     */
    fun isCurrentStation(stationId: String): Boolean = stationId == currentStationIdOrDefault

    /** Chooses [stationId], whose content is then loaded, and keeps the choice. */
    fun setCurrentStationId(stationId: String, prefs: SharedPreferences) {
        currentStationId = stationId
        // Moves with the choice, so after this call both IDs name the same station.
        foregroundStationId = stationId
        // apply saves in the background, and the field set above already answers reads in memory.
        prefs.edit().putString(CURRENT_STATION_ID, stationId).apply()
        // Publishes the station resolved now, which is null when the ID is not in the loaded feed.
        StationManager.current.postValue(currentStation)
    }

    /** Chooses the first station. */
    fun setDefaultStation(prefs: SharedPreferences) {
        // Does nothing when the feed has no stations.
        stations.firstOrNull()?.stationId?.let { setCurrentStationId(it, prefs) }
    }

    fun clearCurrentStation() {
        // Clears only the in-memory choice: the saved preference and foregroundStationId are left,
        // and currentStationIdOrDefault falls back to the first station.
        currentStationId = null
    }

    val analytics: Map<String, String>?
        get() = startup?.analytics

    val termsUrl: String?
        get() = startup?.termsUrl

    /**
     * False for both null and an empty string; hasPrivacyUrl uses the same rule.
     */
    fun hasTermsUrl(): Boolean = !termsUrl.isNullOrEmpty()

    val privacyUrl: String?
        get() = startup?.privacyUrl

    fun hasPrivacyUrl(): Boolean = !privacyUrl.isNullOrEmpty()

    /**
     * Searches the app-level adverts only, not the station or feature lists.
     */
    fun getAppAdvertsBySource(source: Startup.AdvertSource): List<Startup.Advert> =
        startup?.adverts.orEmpty().filter { it.source == source }

    /**
     * Returns every matching advert, unlike Feature.getAdvertByType, which returns only the first.
     */
    fun getCurrentStationAdvertByType(type: Startup.AdvertType): List<Startup.Advert> =
        currentStation?.adverts.orEmpty().filter { it.type == type }

    fun appHasAdvertsWithSourceType(source: Startup.AdvertSource): Boolean = getAppAdvertsBySource(source).isNotEmpty()

    fun getIOSBundleId(): String? = startup?.iosBundleId

    fun getCMP(): Startup.CMP? = startup?.cmp

    fun getAdsWizzSDK(): Startup.AdsWizzSdk? = startup?.adsWizzSdk

    val pushNotificationConfig: Startup.PushNotification?
        get() = startup?.pushNotification

    /**
     * False until a config is loaded.
     */
    fun isPrivacyConsentRequired(): Boolean = startup?.isPrivacyConsentRequired ?: false

    fun shouldAutoPlayOnStartupByDefault(): Boolean = startup?.shouldAutoPlayOnStartup() ?: false

    val languageCode: String?
        get() = startup?.languageCode

    val dynamicLink: Startup.DynamicLink?
        get() = startup?.dynamicLink

    /**
     * Checks only that a login block exists; isLoginRequired also needs its required flag to be
     * true.
     */
    fun hasLogin(): Boolean = startup?.login != null

    fun isLoginRequired(): Boolean = startup?.login?.isRequired ?: false

    val loginConfig: Startup.Login?
        get() = startup?.login

    fun hasNineGroupSSOLogin(): Boolean = startup?.nineGroupSSOLogin != null

    val nineGroupSSOLogin: Startup.NineGroupSSOLogin?
        get() = startup?.nineGroupSSOLogin

    val menuAlarmEnabledIconUrl: String?
        get() = startup?.menuAlarmEnabledIconUrl

    val menuAlarmDisabledIconUrl: String?
        get() = startup?.menuAlarmDisabledIconUrl

    val menuSettingsIconUrl: String?
        get() = startup?.menuSettingsIconUrl

    val contextualRatingConfig: Startup.Rating?
        get() = startup?.contextualRatingConfig

    /** Live unless the loaded config says otherwise. */
    fun isAppLive(): Boolean = startup?.isAppLive ?: true

    fun isHqStreamSettingsEnabled(): Boolean = startup?.isHqStreamSettingsEnabled ?: false

    val userSelectDefaultStationDefinition: Startup.UserSelectDefaultStationDefinition?
        get() = startup?.userSelectDefaultStationDefinition

    /**
     * False when the definition is absent or its enabled flag is not an explicit true.
     */
    fun userCanSelectDefaultStation(): Boolean = userSelectDefaultStationDefinition?.isEnabled ?: false

    val areaConfig: Startup.AreaConfig?
        get() = startup?.areaConfig
}

private const val CURRENT_STATION_ID = "current_station_id"
