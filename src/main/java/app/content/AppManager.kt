package app.content

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.text.TextUtils

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import ads.AdStateManager
import appconfig.AppConfig
import appset.AppSetIdProvider

import app.util.toColorInt
import app.util.urlEncodeUtf8

import appcore.withDynamicParameters

import com.google.android.gms.appset.AppSet
import com.renvolia.framework.feed.Feed
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODFeed
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem

import dates.formatDate
import dates.toDate

import feed.FeedConfig

import logging.Logger

import login.LoggedInUserIdProvider

import media.playback.BearerService
import media.playback.ItemTransformer
import media.playback.MediaRequest
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import media.playback.PlayerEventListener
import media.playback.PlayerInfo
import media.playback.PlaylistObserver

import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import player.PlaybackController

import resources.FeatureIconRes
import resources.HeroImageRes
import resources.StationLogoRes

import http.HttpProvider
import http.HttpProviderConfig

/**
 * The App Manager class - intermediary between the app and the framework.
 * Loads the data models needed for station data and content.
 * Also deals with track and upcoming schedule.
 */
object AppManager : ItemTransformer {
    /** This object, for callers that reach it as AppManager.instance. */
    val instance: AppManager get() = this

    // the context reference
    private lateinit var contextWr: WeakReference<Context>

    private var prefs: SharedPreferences? = null
    private var coreStarted = false
    /**
     * When true, updatePlayerInfo publishes nothing while privacy consent is still needed.
     */
    private var consentGated = false

    /**
     * Get the context
     *
     * @return [Context]
     */
    val context: Context?
        get() = contextWr.get()

    private var nowPlaying: NowPlaying? = null

    private var currentEpisode: Episode? = null

    private var lastStationId: String = ""

    private var playerProvider: PlayerProviderResolver? = null
    private var appSetIdProvider: AppSetIdProvider? = null
    private var loggedInUserIdProvider: LoggedInUserIdProvider? = null

    /**
     * Is an ad playing?
     */
    private var adPlaying: Boolean = false

    /**
     * Get if the current area selection has been set
     */
    val hasAreaSaved: Boolean
        get() = prefs?.contains(APP_AREA_GUID) ?: false

    /**
     * Get the app token
     */
    var appToken: String? = null
        private set

    /**
     * Get the logged in user id
     */
    val loggedInUserId: String?
        get() = loggedInUserIdProvider?.userId

    /**
     * Get the AppSetId
     */
    val appSetId: String?
        get() = appSetIdProvider?.appSetId

    /**
     * The comma-separated value is split without trimming, so "a, b" gives "a" and " b". Empty
     * when there is no current station or no value.
     */
    val recordAudioUrls: Array<String>
        get() = currentStation?.recordAudioUrl?.split(",")?.toTypedArray() ?: arrayOf()

    /**
     * Get the primary color for the current station
     */
    val primaryColor: String?
        get() {
            return currentStation?.primaryColor
        }

    /**
     * Get the current station id
     */
    val currentStationId: String?
        get() = StartupFeedRepo.currentStationIdOrDefault

    /**
     * Get the current station
     */
    val currentStation: Startup.Station?
        @JvmName("currentStation") get() = StartupFeedRepo.currentStation

    fun getCurrentStation(): Startup.Station? = currentStation

    /**
     * Does the app use location to choose stations
     */
    val stationSelectionUsesLocation: Boolean
        get() = StartupFeedRepo.startup?.stationSelectionUsesLocation ?: false

    /**
     * Get the email for the current station
     */
    val email: String?
        get() {
            return currentStation?.email
        }

    /**
     * Get the telephone for the current station
     */
    val telephone: String?
        get() {
            return currentStation?.telephone
        }

    /**
     * Get if the app uses location based stations
     */
    val hasLocationStreams: Boolean
        get() {
            // True when any station's hq or lq stream url contains a #LAT# or #LON# placeholder.
            getStations().forEach { station ->
                if ((station.hqStream ?: "").contains("#LAT#") || (station.hqStream
                        ?: "").contains("#LON#") ||
                    (station.lqStream ?: "").contains("#LAT#") || (station.lqStream
                        ?: "").contains("#LON#")
                ) return true
            }
            return false
        }

    private val nowPlayingObserver: Observer<NowPlaying> = Observer<NowPlaying> {
        nowPlaying = it
        setNowPlaying(it)
    }

    private val episodeObserver: Observer<Episode> = Observer<Episode> {
        setEpisode(it)
    }

    private val configListener = object : PlaylistObserver {
        override fun onSourceChanged(source: PlaybackQueue?) {

        }

        // Any newly added queue item ends the ad state, and player info is rebuilt.
        override fun onItemAdded(item: BearerService?) {
            adPlaying = false
            updatePlayerInfo(nowPlaying, currentEpisode)
        }
    }

    private val playerEventListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: PlayerEvent) {
            when (evt.type) {
                // Only ad start and end change the displayed info here. Other events are ignored.
                PlayerEvent.Type.AD_STARTED -> {
                    adPlaying = true
                    publishPlayerInfo(adPlaying)
                }
                PlayerEvent.Type.AD_COMPLETE -> {
                    adPlaying = false
                    publishPlayerInfo(adPlaying)
                }
                else -> {}
            }
        }
    }

    /**
     * Get all of the features of all of the stations
     *
     * @return List<Startup.Station.Feature>
     */
    val allFeatures: List<Startup.Station.Feature>
        get() {
            // Features of every station in station order. Stations without features add nothing.
            val result: ArrayList<Startup.Station.Feature> = arrayListOf()
            val stations =
                getStations().takeIf { it.isNotEmpty() } ?: return result
            stations.forEach { station ->
                result.addAll(station.features ?: emptyList())
            }
            return result
        }

    private fun updatePlayerInfo(
        nowPlaying: NowPlaying?,
        episode: Episode?
    ) {
        // While consent is gated and still needed, no player info is published.
        // setAgreedPrivacyPolicy calls this again once consent is given.
        if (consentGated && isPrivacyConsentNeeded) return
        currentStation?.also { station ->
            if (PlaybackController.currentService == station) {
                val nextInfo = buildPlayerInfo(nowPlaying, episode, station, adPlaying)
                // postValue may be called from any thread. Observers receive the value later on
                // the main thread, so playerInfo may briefly return the previous value.
                playerInfoLiveData.postValue(nextInfo)
                PlaybackController.showPlayerInfo(nextInfo)
            } else {
                playerInfoLiveData.postValue(PlaybackController.currentPlayerInfo())
            }
        }
    }

    private fun setNowPlaying(nowPlaying: NowPlaying?) {
        this.nowPlaying = nowPlaying
        updatePlayerInfo(nowPlaying, currentEpisode)
    }

    private fun setEpisode(episode: Episode?) {
        this.currentEpisode = episode
        updatePlayerInfo(nowPlaying, episode)
    }

    fun findNearestStationId(loc: Location?): String? {
        if (loc == null) {
            return null
        }
        var nearestStationId: String? = null
        var nearestDistance = Float.MAX_VALUE
        getStations().forEach {
            val stationLat = it.lat
            val stationLng = it.long
            val stationLocation = Location("")
            // Stations with a latitude or longitude of exactly zero are treated as having no
            // position and skipped.
            if (abs(stationLat) > 0f && abs(stationLng) > 0f) {
                stationLocation.latitude = stationLat.toDouble()
                stationLocation.longitude = stationLng.toDouble()
                val dist = loc.distanceTo(stationLocation)
                // The strict comparison keeps the earlier station on equal distances. Gives null
                // when no station has a usable position.
                if (dist < nearestDistance) {
                    nearestStationId = it.stationId
                    nearestDistance = dist
                }
            }
        }
        return nearestStationId
    }

    private val playerInfoLiveData = MutableLiveData<PlayerInfo?>()
    /**
     * Built from the stored state when nothing has been posted yet, or after clearContent set
     * null.
     */
    val playerInfo: PlayerInfo
        get() = playerInfoLiveData.value
            ?: buildPlayerInfo(nowPlaying, currentEpisode, currentStation, adPlaying)

    /**
     * Start observing the player info
     *
     * @param observer [Observer]
     */
    fun observePlayerInfo(observer: Observer<PlayerInfo?>) {
        // observeForever is not tied to a lifecycle. Each observer stays registered until
        // removePlayerInfoObserver is called with the same instance.
        playerInfoLiveData.observeForever(observer)
    }

    /**
     * Stop observing the player info
     *
     * @param observer [Observer]
     */
    fun removePlayerInfoObserver(observer: Observer<PlayerInfo?>) {
        playerInfoLiveData.removeObserver(observer)
    }

    /**
     * Initialise the app manager
     *
     * @param config [AppConfig]
     * @param appPackageName [String]
     * @param apps1Username [String]
     * @param apps1Password [String]
     * @param appSettings [SharedPreferences]
     * @param consentGated [Boolean]
     * @param playerProviderResolver [PlayerProviderResolver]
     * @param appToken [String]
     * @param appSetIdProvider [AppSetIdProvider]
     * @param loggedInUserIdProvider [LoggedInUserIdProvider]
     */
    fun init(
        config: AppConfig,
        appPackageName: String,
        apps1Username: String,
        apps1Password: String,
        appSettings: SharedPreferences,
        consentGated: Boolean = false,
        playerProviderResolver: PlayerProviderResolver,
        appToken: String? = null,
        appSetIdProvider: AppSetIdProvider? = null,
        loggedInUserIdProvider: LoggedInUserIdProvider? = null
    ) {
        prefs = appSettings
        this.consentGated = consentGated
        playerProvider = playerProviderResolver
        this.appToken = appToken
        this.appSetIdProvider = appSetIdProvider
        this.loggedInUserIdProvider = loggedInUserIdProvider

        LanguagesFeedRepo.init(
            config,
            apps1Username,
            apps1Password
        )

        StylesFeedRepo.init(
            config,
            apps1Username,
            apps1Password
        )

        StartupFeedRepo.init(
            config,
            appPackageName,
            apps1Username,
            apps1Password,
            appSettings
        )

        // Registers on the shared PlaybackController. clearCore removes the playlist observer.
        PlaybackController.also { pc ->
            pc.addPlaylistObserver(configListener)
            pc.addPlayerEventListener(playerEventListener)
        }

        // context reads a lateinit property, so setContext must be called before init or this
        // throws.
        context?.also {
            val client = AppSet.getClient(it.applicationContext)
            val task = client.appSetIdInfo

            task.addOnFailureListener { exception ->
                Logger.e(this, exception, "Could not obtain app set ID")
            }

            task.addOnSuccessListener { }
        }
    }

    /**
     * Set the context
     *
     * @param context [Context]
     */
    fun setContext(context: Context) {
        // Only a weak reference is held, so the context can be collected, after which context
        // returns null.
        contextWr = WeakReference(context)
    }

    val areaLiveData = ObservableField<Startup.Area>()

    /**
     * Are there areas?
     */
    val hasAreas: Boolean
        get() = getAreas().isNotEmpty()

    /**
     * Get the apps selected area
     */
    val areaLiveDataValue: Startup.Area?
        get() = areaLiveData.get()


    /**
     * Set the apps current area using an [Startup.Area] instance.
     *
     * @param area [Startup.Area]
     */
    fun setCurrentArea(area: Startup.Area) {
        Logger.i(this, "setCurrentArea $area")
        // ObservableField only notifies when a different instance is set, so setting the current
        // area again does not trigger a reload.
        areaLiveData.set(area)
        // apply writes to disk in the background, but reads through prefs see the new value at
        // once.
        prefs?.edit()?.also {
            it.putString(APP_AREA_GUID, area.id)
            it.apply()
        }
    }

    /**
     * Clear the current area selection
     */
    fun clearCurrentArea() {
        Logger.i(this, "clearCurrentArea")
        areaLiveData.set(null)
        prefs?.edit()?.also {
            it.remove(APP_AREA_GUID)
            it.apply()
        }
    }

    private fun clearCore() {
        Logger.i(this, "clearCore")
        // Resetting this lets initCore run again.
        coreStarted = false
        StartupFeedRepo.cleanUp()
        LanguagesFeedRepo.cleanUp()
        AdStateManager.clear()
        PlaybackController.removePlaylistObserver(configListener)
    }

    fun clearContent() {
        Logger.i(this, "clearContent")
        // Observers are removed before their repos are cleared.
        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)
        TracksFeedRepo.clearDown()

        ScheduleFeedRepo.stopObservingCurrentEpisode(episodeObserver)
        ScheduleFeedRepo.cleanUp()

        NewsFeedRepo.clearDown()
        ODFeedRepo.clearDown()
        YouTubeFeedRepo.clearDown()
        SocialFeedRepo.clearDown()
        nowPlaying = null
        currentEpisode = null
        // Direct assignment must happen on the main thread, unlike postValue used elsewhere.
        // Observers see null at once.
        playerInfoLiveData.value = null // null out the now playing data for live data observers
    }

    /**
     * Clear all content and core data
     */
    fun clearDown() {
        Logger.i(this, "clearDown")
        clearContent()
        clearCore()
    }

    // Scores stations by how well their name matches the query
    private fun searchStations(query: String): ArrayList<Pair<Int, Startup.Station>> {
        val stationSearchResults = ArrayList<Pair<Int, Startup.Station>>()

        // An empty query returns no results rather than matching everything.
        if (TextUtils.isEmpty(query)) {
            return stationSearchResults
        }

        val queryWords = query.split(Regex("\\s+")).toTypedArray()
        val stationsToSearch = StartupFeedRepo.stations

        for (station in stationsToSearch) {
            // Non-alphanumeric characters are removed from the name before any comparison, so
            // "Star-1!" compares as "Star1".
            val stationName = station.name?.replace("[^A-Za-z0-9 ]".toRegex(), "")?.trim()
            // An exact name match, ignoring case, scores 200. A name containing the query scores
            // 100, otherwise 0. Each word then adds 10 or 5. Example: query "star" against "Star
            // One" gives 100 for containing it plus 5 for the word, 105.
            val nameScore =
                if (stationName?.equals(query, ignoreCase = true) == true) SCORE_EXACT_NAME_MATCH else if (stationName != null) if (stationName.lowercase(Locale.getDefault())
                        .contains(query.lowercase(Locale.getDefault()))
                ) SCORE_PARTIAL_NAME_MATCH else 0 else 0
            var score = nameScore
            for (word in queryWords) {
                score += if (stationName?.equals(word, ignoreCase = true) == true) SCORE_EXACT_WORD_MATCH else if (stationName != null) if (stationName.lowercase(Locale.getDefault())
                        .contains(word.lowercase(Locale.getDefault()))
                ) SCORE_PARTIAL_WORD_MATCH else 0 else 0
            }
            // Stations scoring zero are left out.
            if (score > 0) {
                stationSearchResults.add(Pair(score, station))
            }
        }

        // Sorted by descending score. The sort is stable, so ties keep feed order.
        stationSearchResults.sortWith { o1: Pair<Int, Startup.Station>, o2: Pair<Int, Startup.Station> ->
            o2.first - o1.first
        } // highest first

        return stationSearchResults
    }

    // Scores OD items by how well their title and description match the query
    private fun searchOdItems(query: String): ArrayList<Pair<Int, ODItem>> {
        val odSearchResults = ArrayList<Pair<Int, ODItem>>()

        if (TextUtils.isEmpty(query)) {
            return odSearchResults
        }

        val itemsToSearch = ODFeedRepo.getODItems()
        val queryWords = query.split(Regex("\\s+")).toTypedArray()

        // A null or empty OD list gives no results.
        if (itemsToSearch != null && itemsToSearch.isNotEmpty()) {
            for (item in itemsToSearch) {
                val itemTitle = item.title?.replace("[^A-Za-z0-9 ]".toRegex(), "")?.trim()
                val itemDescription =
                    item.description?.replace("[^A-Za-z0-9 ]".toRegex(), "")?.trim()
                // Titles score like station names. The description adds 40 when it contains the
                // whole query and 2 for each contained word, compared without lowercasing.
                // Example: query "news", title "Morning News", description "daily news" gives 100
                // + 40 + 5 + 2 = 147.
                var score =
                    if (itemTitle?.equals(query, ignoreCase = true) == true) SCORE_EXACT_NAME_MATCH else if (itemTitle != null) if (itemTitle.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault()))
                    ) SCORE_PARTIAL_NAME_MATCH else 0 else 0
                if (itemDescription != null && itemDescription.contains(query)) {
                    score += SCORE_PARTIAL_DESCRIPTION_MATCH
                }
                for (word in queryWords) {
                    score += if (itemTitle?.equals(word, ignoreCase = true) == true) SCORE_EXACT_WORD_MATCH else if (itemTitle != null) if (itemTitle.lowercase(Locale.getDefault())
                            .contains(word.lowercase(Locale.getDefault()))
                    ) SCORE_PARTIAL_WORD_MATCH else 0 else 0
                    if (itemDescription != null && itemDescription.contains(word)) score += SCORE_PARTIAL_WORD_DESCRIPTION_MATCH
                }
                if (score > 0) {
                    odSearchResults.add(Pair(score, item))
                }
            }
        }

        odSearchResults.sortWith { o1: Pair<Int, ODItem>, o2: Pair<Int, ODItem> ->
            o2.first - o1.first
        } // highest first

        return odSearchResults
    }

    /**
     * Search the OD items and the stations
     *
     * @param query [String]
     */
    fun search(query: String): Pair<List<Pair<Int, ODItem>>, List<Pair<Int, Startup.Station>>> {
        val odResults = searchOdItems(query)
        val stationResults = searchStations(query)
        return Pair(odResults, stationResults)
    }

    /**
     * The last area whose id matches wins. When none matches, or id is null, and no area is
     * selected yet, the first area is used. An existing selection is kept when the saved id is
     * unknown.
     */
    private fun selectAreaById(id: String?) {
        val areas = StartupFeedRepo.areas
        for (a in areas) {
            if (a.id == id) {
                areaLiveData.set(a)
            }
        }

        if (areaLiveData.get() == null && areas.isNotEmpty()) {
            areaLiveData.set(areas.first())
        }
    }

    private fun startStationFeatures(features: List<Startup.Station.Feature>) {
        for (feature in features) {
            when (feature.type) {
                Startup.FeatureType.TRACK -> {
                    TracksFeedRepo.init(feature, PlaybackController)
                    TracksFeedRepo.startObservingCurrentNowPlaying(nowPlayingObserver)
                }

                Startup.FeatureType.SCHEDULE -> {
                    ScheduleFeedRepo.init(feature)
                    ScheduleFeedRepo.startObservingCurrentEpisode(episodeObserver)
                }

                else -> {}
            }
        }
    }

    /**
     * Priority is advert, then current track, then schedule episode, then the station alone. A
     * track wins over an episode when both are known.
     */
    private fun buildPlayerInfo(
        nowPlaying: NowPlaying?,
        episode: Episode?,
        station: Startup.Station?,
        adPlaying: Boolean
    ): PlayerInfo {
        return if (adPlaying) {
            PlayerInfo(
                title = LanguagesFeedRepo.strings.advert,
                image = station?.lockScreenLogoUrl,
                imageError = currentStation?.stationId?.let { StationLogoRes(it).resolve() },
                subTitle = ""
            )
        } else if (nowPlaying != null) {
            PlayerInfo(
                title = nowPlaying.trackTitle,
                subTitle = nowPlaying.trackArtist,
                image = nowPlaying.trackImageUrl,
                imageDefault = getFeatureImageUrl(Startup.FeatureType.TRACK),
                imageError = getFeatureIconRes(Startup.FeatureType.TRACK)
            )
        } else if (episode != null) {
            PlayerInfo(
                title = episode.episodeTitle,
                subTitle = station?.title,
                image = episode.squareImage ?: episode.widescreenImage ?: station?.lockScreenLogoUrl,
                imageDefault = getFeatureImageUrl(Startup.FeatureType.SCHEDULE),
                imageError = getFeatureIconRes(Startup.FeatureType.SCHEDULE)
            )
        } else {
            PlayerInfo(
                title = station?.title,
                subTitle = "",
                image = station?.lockScreenLogoUrl,
                imageError = currentStation?.stationId?.let { StationLogoRes(it).resolve() }
            )
        }
    }

    private fun buildItemInfo(
        service: BearerService?,
        adPlaying: Boolean
    ): PlayerInfo {
        return if (adPlaying) {
            PlayerInfo(
                title = LanguagesFeedRepo.strings.advert,
                image = service?.imageUrl,
                imageError = service?.imageErrorRes,
                subTitle = ""
            )
        } else {
            PlayerInfo(
                title = service?.title,
                subTitle = describeItem(service),
                image = service?.imageUrl,
                imageError = service?.imageErrorRes
            )
        }
    }

    /**
     * The subtitle depends on the item type. Stations give their description. OD items give their
     * publish date as day, short month and four-digit year, or null when it cannot be parsed.
     * Episodes give their programme date.
     */
    private fun describeItem(service: BearerService?): String? {
        return when (service) {
            is Startup.Station -> service.description
            is ODItem -> service.publishDate?.let { publishDate ->
                publishDate.toDate()?.let { date ->
                    formatDate(date, dateFormat = "d MMM yyyy")
                }
            }
            is Episode -> service.programmeDate
            else -> null
        }
    }

    private fun publishPlayerInfo(adPlaying: Boolean) {
        currentStation?.also { station ->
            val next = if (PlaybackController.currentService == station) {
                buildPlayerInfo(nowPlaying, currentEpisode, station, adPlaying)
            } else {
                buildItemInfo(PlaybackController.currentService, adPlaying)
            }
            playerInfoLiveData.postValue(next)
            PlaybackController.showPlayerInfo(next)
        }
    }

    override fun transform(service: BearerService, current: PlayerInfo?): PlayerInfo {
        // Stations are always described from the current station and the stored now-playing data,
        // not from the passed service. current is not used.
        return if (service is Startup.Station) {
            buildPlayerInfo(nowPlaying, currentEpisode, currentStation, adPlaying)
        } else {
            buildItemInfo(service, adPlaying)
        }
    }

    /**
     * The callback runs before deferred feeds start, so callers can go on without waiting for
     * them. The startup half of the pair is collected again but ignored.
     */
    private fun loadDeferredFeedsTrue(
        callback: ((Boolean) -> Unit)?,
        stationId: String
    ) {
        callback?.invoke(true)

        val (_, deferredFeeds) = loadFeedsForStation(stationId)
        startDeferredFeeds(deferredFeeds)
    }

    /**
     * Same as loadDeferredFeedsTrue, but the callback reports failure.
     */
    private fun loadDeferredFeedsFalse(
        callback: ((Boolean) -> Unit)?,
        stationId: String
    ) {
        callback?.invoke(false)

        val (_, deferredFeeds) = loadFeedsForStation(stationId)
        startDeferredFeeds(deferredFeeds)
    }

    /**
     * Any area change clears and rebuilds the OD and News repos, then reloads only their feeds for
     * the current station. YouTube and social content are left as they are.
     */
    private val areaChangeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            ODFeedRepo.clearDown()
            NewsFeedRepo.clearDown()

            // Without startup data both repos stay cleared.
            val startup = StartupFeedRepo.startup ?: return

            ODFeedRepo.init(startup)
            NewsFeedRepo.init(startup)

            // Without a current station the repos are rebuilt, but nothing is loaded or restarted.
            val stationId = currentStation?.stationId ?: return

            val contentFeeds: ArrayList<Feed<*>> = ArrayList()

            // start OD feed
            val oFeed = ODFeedRepo.getFeedsForStation(stationId)
            if (oFeed != null) {
                contentFeeds.addAll(oFeed)
            }

            // start News feed
            val nFeed = NewsFeedRepo.getFeedsForStation(stationId)
            if (nFeed != null) {
                contentFeeds.addAll(nFeed)
            }

            TracksFeedRepo.startFeedImmediate()

            // A playing or buffering stream is stopped and started again, so playback is requested
            // afresh after the area change. A paused or stopped player is left alone.
            PlaybackController.also {
                val state = it.playbackState
                if (state == PlayerEvent.PlaybackState.PLAYING || state == PlayerEvent.PlaybackState.BUFFERING) {
                    it.stop()
                    it.play()
                }
            }

            // load OD and News feeds
            Logger.i(
                startup,
                "Loading template app content feeds in response to area change..."
            )
            // Feeds load one after another on the main dispatcher, and results are not checked.
            CoroutineScope(Dispatchers.Main).launch {
                contentFeeds.forEach { it.load() }
            }
        }
    }

    val style: Styles.Style get() {
        // Falls back to the default style when the station names none, or names one StylesFeedRepo
        // does not know.
        val style = currentStation?.style ?: return StylesFeedRepo.defaultStyle
        return StylesFeedRepo.getStyle(style) ?: StylesFeedRepo.defaultStyle
    }

    /**
     * Set the logged in user ID provider
     *
     * @param loggedInUserIdProvider [LoggedInUserIdProvider]
     */
    fun setLoggedInUserIdProvider(loggedInUserIdProvider: LoggedInUserIdProvider) {
        this.loggedInUserIdProvider = loggedInUserIdProvider
    }

    fun getAnalytics() = StartupFeedRepo.analytics

    /**
     * Get the apps terms and conditions URL
     *
     * @return [String]
     */
    fun getTermsUrl(): String? {
        return StartupFeedRepo.termsUrl
    }

    /**
     * Does the app have a terms and conditions url?
     *
     * @return [Boolean]
     */
    fun hasTermsUrl(): Boolean {
        return StartupFeedRepo.hasTermsUrl()
    }

    /**
     * Does the app have a privacy url?
     *
     * @return [Boolean]
     */
    fun hasPrivacyUrl(): Boolean {
        return StartupFeedRepo.hasPrivacyUrl()
    }

    /**
     * Get the apps privacy URL
     *
     * @return [String]
     */
    fun getPrivacyUrl(): String? {
        return StartupFeedRepo.privacyUrl
    }

    /**
     * Get the current station switcher logo URL
     *
     * @return [String]
     */
    fun getStationSwitcherLogo(): String? {
        return StartupFeedRepo.currentStationSwitcherLogo
    }

    /**
     * Get the current station switcher logo res id
     *
     * @return [Int]
     */
    fun getStationSwitcherLogoRes(): Int? {
        return StartupFeedRepo.currentStationSwitcherLogoRes
    }

    fun getAdvertsBySource(source: Startup.AdvertSource): List<Startup.Advert> {
        return StartupFeedRepo.getAppAdvertsBySource(source)
    }

    /**
     * Get adverts by type
     *
     * @return [List<Advert>]
     */
    fun getAdvertsByType(type: Startup.AdvertType): List<Startup.Advert> {
        return StartupFeedRepo.getCurrentStationAdvertByType(type)
    }

    /**
     * Get the app package name
     *
     * @return [String]
     */
    fun getAppPackageName(): String? {
        return StartupFeedRepo.appPackageName
    }

    /**
     * Get the iOS bundle id
     *
     * @return [String]
     */
    fun getIosBundleId(): String? {
        return StartupFeedRepo.getIOSBundleId()
    }

    fun appHasAdvertsWithSource(source: Startup.AdvertSource): Boolean {
        return StartupFeedRepo.appHasAdvertsWithSourceType(source)
    }

    fun getCmp(): Startup.CMP? {
        return StartupFeedRepo.getCMP()
    }

    fun getAdsWizzSdk(): Startup.AdsWizzSdk? {
        return StartupFeedRepo.getAdsWizzSDK()
    }

    fun getPushNotificationConfig(): Startup.PushNotification? {
        return StartupFeedRepo.pushNotificationConfig
    }

    val isPrivacyConsentNeeded: Boolean
        get() = StartupFeedRepo.isPrivacyConsentRequired() && !hasAgreedPrivacyPolicy

    val hasAgreedPrivacyPolicy: Boolean
        get() = prefs?.getBoolean(AGREED_PRIVACY_POLICY, false) ?: false

    /**
     * Store that the privacy policy has been agreed and refresh the player info
     */
    fun setAgreedPrivacyPolicy() {
        prefs?.edit()?.also {
            it.putBoolean(
                AGREED_PRIVACY_POLICY,
                true
            )
            // commit writes synchronously, so the agreement is on disk before the player info is
            // refreshed.
            it.commit()
        }
        updatePlayerInfo(nowPlaying, currentEpisode)
    }

    fun isStationChanged(): Boolean {
        StartupFeedRepo.also {
            // True when the selected station differs from the foreground one.
            return it.currentStationId != it.foregroundStationId
        }
    }

    fun getStationById(stationId: String): Startup.Station? {
        return StartupFeedRepo.getStationWithId(stationId)
    }

    fun getFeatureById(featureId: String): Startup.Station.Feature? {
        return currentStation?.getFeatureById(featureId)
    }

    fun getStationFeatureById(stationId: String, featureId: String): Startup.Station.Feature? {
        return getStationById(stationId)?.getFeatureById(featureId)
    }

    fun getHomeFeature(): Startup.Station.Feature? {
        val homeFeatures = getFeaturesByType(Startup.FeatureType.HOME)
        val home2Features = getFeaturesByType(Startup.FeatureType.HOME2)
        // HOME2 takes precedence over HOME here.
        return if (home2Features.isNotEmpty()) {
            home2Features.first()
        } else if (homeFeatures.isNotEmpty()) {
            homeFeatures.first()
        } else null
    }

    fun getLayoutType(): Startup.LayoutType {
        val homeFeatures = getFeaturesByType(Startup.FeatureType.HOME)
        val home2Features = getFeaturesByType(Startup.FeatureType.HOME2)

        // HOME is checked before HOME2 here. A feature without a layout falls back to THEME_ONE.
        return if (homeFeatures.isNotEmpty()) {
            homeFeatures.first().layout ?: Startup.LayoutType.THEME_ONE
        } else if (home2Features.isNotEmpty()) {
            home2Features.first().layout ?: Startup.LayoutType.THEME_ONE
        } else {
            Startup.LayoutType.THEME_ONE
        }
    }

    fun getMenuLayout(): Startup.LayoutType {
        return currentStation?.menuLayout ?: Startup.LayoutType.LIST
    }

    fun getHeroIconsColor(): Int {
        getHomeFeature()?.also { it ->
            it.heroIconsColor?.also { return it.toColorInt() }
        }
        // -1 when there is no home feature or it has no hero icons color.
        return -1
    }

    fun getFeaturesByType(featureType: Startup.FeatureType): List<Startup.Station.Feature> {
        return currentStation?.getFeatureByType(featureType) ?: emptyList()
    }

    fun getStationFeaturesByType(
        stationId: String,
        featureType: Startup.FeatureType
    ): List<Startup.Station.Feature> {
        val station = getStationById(stationId)
        return station?.getFeatureByType(featureType) ?: emptyList()
    }

    fun getCurrentStationFeatures(): List<Startup.Station.Feature> {
        return currentStation?.features ?: emptyList()
    }

    fun getStationFeatures(stationId: String): List<Startup.Station.Feature> {
        return getStationById(stationId)?.features ?: emptyList()
    }

    fun getFeatureLinks(featureId: String): List<Startup.Station.Link> {
        return getFeatureById(featureId)?.links ?: emptyList()
    }

    /**
     * Get the apps saved auto play on startup boolean
     *
     * @return [Boolean]
     */
    val isAutoPlayOnStartup: Boolean
        get() {
            // The stored choice wins, otherwise the startup feed's default. Gives true when prefs
            // are not set yet.
            return prefs?.getBoolean(
                AUTO_PLAY_ON_STARTUP,
                StartupFeedRepo.shouldAutoPlayOnStartupByDefault()
            )
                ?: true
        }

    /**
     * Set auto play on startup boolean
     *
     * @param autoPlay [Boolean]
     */
    fun setIsAutoPlayOnStartup(autoPlay: Boolean) {
        prefs?.edit()?.also {
            it.putBoolean(AUTO_PLAY_ON_STARTUP, autoPlay)
            it.apply()
        }
    }

    /**
     * Get the saved use hq stream on mobile boolean
     *
     * @return [Boolean]
     */
    fun getUseHqStreamOnMobile(): Boolean {
        return prefs?.getBoolean(USE_HQ_STREAM_ON_MOBILE, false) ?: false
    }

    /**
     * Set the use hq stream on mobile boolean
     *
     * @param useHq [Boolean]
     */
    fun setUseHqStreamOnMobile(useHq: Boolean) {
        prefs?.edit()?.also {
            it.putBoolean(USE_HQ_STREAM_ON_MOBILE, useHq)
            it.apply()
        }
    }

    /**
     * Get the apps current building version code
     *
     * @return [Long]
     */
    fun getAppVersionCode(): Long {
        return try {
            // The key may hold an Int, and getLong then throws ClassCastException, so the value is
            // read as an Int instead. Gives -1 when the key is absent or prefs are not set.
            prefs?.getLong(APP_VERSION_CODE, -1) ?: -1
        } catch (cce: ClassCastException) {
            prefs?.getInt(APP_VERSION_CODE, -1)?.toLong() ?: -1
        }
    }

    /**
     * Set the apps current building version code
     *
     * @param code [Long]
     */
    fun setAppVersionCode(code: Long) {
        prefs?.also {
            val editor = it.edit()
            // Always stored as a Long, so later reads take the getLong path.
            editor.putLong(APP_VERSION_CODE, code)
            editor.apply()
        }
    }

    /**
     * Get the apps "start on primary station" boolean value
     *
     * @return [Boolean]
     */
    fun getLaunchesOnPrimaryStation(): Boolean {
        StartupFeedRepo.startup?.also {
            // false when the flag is unset or no startup data is loaded.
            return it.launchOnPrimaryStation ?: false
        }
        return false
    }

    /**
     * Get the apps android and iOS primary language code
     *
     * @return [String]
     */
    fun getLanguageCode(): String? {
        return StartupFeedRepo.languageCode
    }

    /**
     * Get the analytics id for the current station
     *
     * @return [String]
     */
    fun getStationAnalyticsId(): String? {
        return currentStation?.stationAnalyticsId
    }

    /**
     * Get the Facebook page name for the current station
     *
     * @return [String]
     */
    fun getFacebookUserName(): String? {
        return currentStation?.facebookPageUserName
    }

    /**
     * Get the header logo url for the current station
     *
     * @return [String]
     */
    fun getHeaderLogoUrl(): String? {
        return currentStation?.headerLogoUrl
    }

    /**
     * Get the app dynamic link
     *
     * @return [Startup.DynamicLink]
     */
    fun getDynamicLink(): Startup.DynamicLink? {
        return StartupFeedRepo.dynamicLink
    }

    // login:

    /**
     * Does the app have login features?
     *
     * @return [Boolean]
     */
    fun hasLogin(): Boolean {
        return StartupFeedRepo.hasLogin()
    }

    /**
     * Is login set to required?
     *
     * @return [Boolean]
     */
    fun isLoginRequired(): Boolean {
        return StartupFeedRepo.isLoginRequired()
    }

    /**
     * Get the login config
     *
     * @return [Login?]
     */
    fun getLoginConfig(): Startup.Login? {
        return StartupFeedRepo.loginConfig
    }

    /**
     * Does the app support SSO login
     *
     * @return [Boolean]
     */
    fun hasNineGroupSSOLogin(): Boolean {
        return StartupFeedRepo.hasNineGroupSSOLogin()
    }

    /**
     * Get the SSO config
     *
     * @return [NineGroupSSOLogin?]
     */
    fun getNineGroupSSOLogin(): Startup.NineGroupSSOLogin? {
        return StartupFeedRepo.nineGroupSSOLogin
    }

    /**
     * Get the app icon url used in the menu overlay view
     *
     * @return [String?]
     */
    fun getMenuAlarmEnabledIconUrl(): String? {
        return StartupFeedRepo.menuAlarmEnabledIconUrl
    }

    /**
     * Get the app icon url used in the menu overlay view
     *
     * @return [String?]
     */
    fun getMenuAlarmDisabledIconUrl(): String? {
        return StartupFeedRepo.menuAlarmDisabledIconUrl
    }

    /**
     * Get the app icon url used in the menu overlay view
     *
     * @return [String?]
     */
    fun getMenuSettingsIconUrl(): String? {
        return StartupFeedRepo.menuSettingsIconUrl
    }

    /**
     * Get the Twitter handle for the current station
     *
     * @return [String]
     */
    fun getTwitterHandle(): String? {
        return currentStation?.twitterHandle
    }

    /**
     * Get the Instagram handle for the current station
     *
     * @return [String]
     */
    fun getInstagramId(): String? {
        return currentStation?.instagramId
    }

    /**
     * Get the YouTube handle for the current station
     *
     * @return [String]
     */
    fun getYouTubeId(): String? {
        return currentStation?.youtubeId
    }

    /**
     * Get the WhatsApp number for the current station
     *
     * @return [String]
     */
    fun getWhatsApp(): String? {
        return currentStation?.whatsApp
    }

    /**
     * Get the SMS number for the current station
     *
     * @return [String]
     */
    fun getSmsNumber(): String? {
        return currentStation?.sms?.number
    }

    /**
     * Get the SMS prefix for the current station
     *
     * @return [String]
     */
    fun getSmsPrefix(): String? {
        return currentStation?.sms?.prefix
    }

    /**
     * Get the Google play Store URL
     *
     * @return [String]
     */
    fun getPlayStoreUrl(): String? {
        return StartupFeedRepo.startup?.googlePlayStoreUrl()
    }

    /**
     * Get the app rating config
     *
     * @return [Rating]
     */
    fun getRating(): Startup.Rating? {
        return StartupFeedRepo.contextualRatingConfig
    }

    /**
     * Is the app live?
     *
     * @return [Boolean]
     */
    fun isAppLive(): Boolean {
        return StartupFeedRepo.isAppLive()
    }

    /**
     * Can the app show the hq stream in the settings screen
     *
     * @return [Boolean]
     */
    fun isHqStreamSettingsEnabled(): Boolean {
        return StartupFeedRepo.isHqStreamSettingsEnabled()
    }

    /**
     * Get the index of the specified station eg. first station
     *
     * @param station [Startup.Station]
     */
    fun getStationIndex(station: Startup.Station): Int = StartupFeedRepo.stations?.indexOf(station) ?: -1

    /**
     * Get the number of stations
     *
     * @return [Int]
     */
    fun getStationCount(): Int = StartupFeedRepo.stations?.size ?: 0

    /**
     * Clear the current station
     */
    fun clearCurrentStation() {
        StartupFeedRepo.clearCurrentStation()
    }

    /**
     * Is the passed station id the current station?
     *
     * @param stationId [String]
     */
    fun isCurrentStation(stationId: String): Boolean {
        return StartupFeedRepo.isCurrentStation(stationId)
    }

    /**
     * Start the app feeds
     */
    fun initCore() {
        // Runs once until clearCore resets coreStarted, so repeated calls do not start features or
        // register callbacks again.
        if (coreStarted) return
        Logger.d(this, "Number of stations ${getStationCount()}")

        prefs?.let { p ->
            if (StartupFeedRepo.currentStationId == null) {
                Logger.d(p, "No station has been selected, set a default")
                StartupFeedRepo.setDefaultStation(p)
            }
        }

        selectAreaById(prefs?.getString(APP_AREA_GUID, null))

        // Registered only after the saved area has been restored above, so that restore does not
        // trigger the area-change reload. Later calls to setCurrentArea or clearCurrentArea do
        // trigger it.
        areaLiveData.addOnPropertyChangedCallback(areaChangeCallback)
        coreStarted = true

        // Content repos are initialised only when startup data exists.
        val startup = StartupFeedRepo.startup
        if (startup != null) {
            ODFeedRepo.init(startup)
            NewsFeedRepo.init(startup)
            YouTubeFeedRepo.init(startup)
            SocialFeedRepo.init(startup)
        }

        val features = StartupFeedRepo.currentStationFeatures
        startStationFeatures(features)
    }

    /**
     * Select the station and load its content feeds. Feeds flagged as deferred are loaded after
     * the callback has been invoked.
     *
     * @param stationId [String]
     * @param callback Function1<Boolean, Unit>?
     */
    fun loadInitialContentNeeded(stationId: String, callback: ((Boolean) -> Unit)? = null) {
        val p = prefs
        if (p == null) {
            // Without prefs the station is not selected. The callback gets false at once, and
            // deferred feeds are still started.
            loadDeferredFeedsFalse(callback, stationId)
            return
        }
        // The station id is stored before content is cleared and the repos are reinitialised, so
        // startStationFeatures and loadFeedsForStation below work on the new station's features.
        StartupFeedRepo.setCurrentStationId(stationId, p)
        // Stops the previous station's now-playing and episode observers before new ones are
        // registered.
        clearContent()

        val startup = StartupFeedRepo.startup
        if (startup != null) {
            ODFeedRepo.init(startup)
            NewsFeedRepo.init(startup)
            YouTubeFeedRepo.init(startup)
            SocialFeedRepo.init(startup)
        }
        startStationFeatures(StartupFeedRepo.currentStationFeatures)

        val startupFeeds = loadFeedsForStation(stationId).first
        // Having no startup feeds counts as success, so the callback gets true.
        if (startupFeeds.isEmpty()) {
            Logger.i(this, "No template app content feeds to load, initialisation complete")
            loadDeferredFeedsTrue(callback, stationId)
            return
        }

        // load the startup content feeds
        Logger.i(this, "Loading template app content feeds...")
        CoroutineScope(Dispatchers.Main).launch {
            // map runs every load before all checks the results, so each feed is still loaded
            // after one fails. A single failure reports false.
            val loaded = startupFeeds.map { it.load() }.all { it }
            if (loaded) {
                // lastStationId changes only when every startup feed loaded.
                lastStationId = stationId
                loadDeferredFeedsTrue(callback, stationId)
            } else {
                loadDeferredFeedsFalse(callback, stationId)
            }
        }
    }

    /**
     * Collect the startup feeds and the deferred startup feeds for a station
     *
     * @param stationId [String]
     */
    fun loadFeedsForStation(stationId: String): Pair<ArrayList<Feed<*>>, ArrayList<Feed<*>>> {
        // Feeds in the first list load before the callback, those in the second after it. The
        // tracks feed is always deferred and the schedule feed never is. Social has no deferred
        // variant.
        val startupFeeds = ArrayList<Feed<*>>()
        val startupDeferredFeeds = ArrayList<Feed<*>>()

        // start OD feed
        val oFeed = ODFeedRepo.getStartupFeedsForStation(stationId)
        if (oFeed != null) startupFeeds.addAll(oFeed)
        // start OD deferred feed
        val odFeed = ODFeedRepo.getStartupDeferredFeedsForStation(stationId)
        if (odFeed != null) startupDeferredFeeds.addAll(odFeed)

        // start News feed
        val nFeed = NewsFeedRepo.getStartupFeedsForStation(stationId)
        if (nFeed != null) startupFeeds.addAll(nFeed)
        // start News deferred feed
        val ndFeed = NewsFeedRepo.getStartupDeferredFeedsForStation(stationId)
        if (ndFeed != null) startupDeferredFeeds.addAll(ndFeed)

        // start YouTube list feed
        val yFeed = YouTubeFeedRepo.getStartupFeedsForStation(stationId)
        if (yFeed != null) startupFeeds.addAll(yFeed)
        // start YouTube list deferred feed
        val ydFeed = YouTubeFeedRepo.getStartupDeferredFeedsForStation(stationId)
        if (ydFeed != null) startupDeferredFeeds.addAll(ydFeed)

        // start Social feed
        val sFeed = SocialFeedRepo.getFeedsForStation(stationId)
        if (sFeed != null) startupFeeds.addAll(sFeed)

        // start TRACKS current feed
        val tFeed = TracksFeedRepo.getFeed()
        // The tracks and schedule feeds come from whatever those repos currently hold, not from
        // stationId.
        if (tFeed != null) startupDeferredFeeds.add(tFeed)

        // start SCHEDULE feed
        val sc = ScheduleFeedRepo.getFeed()
        if (sc != null) startupFeeds.add(sc)

        return Pair(startupFeeds, startupDeferredFeeds)
    }

    /**
     * Loads are not awaited, and their results are not reported.
     */
    private fun startDeferredFeeds(
        deferredFeeds: ArrayList<Feed<*>>,
    ) {
        if (deferredFeeds.isEmpty()) {
            Logger.i(this, "No template app deferred content feeds to load")
        } else {
            Logger.i(this, "Loading deferred content feeds")
            CoroutineScope(Dispatchers.Main).launch {
                deferredFeeds.forEach { it.load() }
            }
        }
    }

    fun loadNewsFeed(
        stationId: String,
        featureId: String,
        feedId: String,
        callback: (List<NewsItem>?) -> Unit
    ) {
        val stationWithId = StartupFeedRepo.getStationWithId(stationId)
        val featureById = stationWithId?.getFeatureById(featureId)
        val feedById = featureById?.getFeedById(feedId)
        // callback(null) when the station, feature or feed id is unknown or no feed is created.
        // When a feed is created, its items are delivered on the main dispatcher.
        if (stationWithId != null && featureById != null && feedById != null) {
            val feed = NewsFeedRepo.createFeed(stationWithId, featureById, feedById)
            if (feed != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(feed.loadItems())
                }
            } else callback(null)
            return
        }
        callback(null)
    }

    fun startNewsSearch(
        stationId: String,
        featureId: String,
        query: String,
        callback: (List<NewsItem>?) -> Unit
    ): Startup.Station.Feed? {
        return NewsFeedRepo.startNewsSearch(stationId, featureId, query, callback)
    }

    fun loadODFeed(
        stationId: String,
        featureId: String,
        feedId: String,
        callback: (List<ODItem>?) -> Unit
    ) {
        val stationWithId = StartupFeedRepo.getStationWithId(stationId)
        val featureById = stationWithId?.getFeatureById(featureId)
        val feedById = featureById?.getFeedById(feedId)
        if (stationWithId != null && featureById != null && feedById != null) {
            val feed = ODFeedRepo.createFeed(stationWithId, featureById, feedById)
            if (feed != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(feed.loadItems())
                }
            } else callback(null)
            return
        }
        callback(null)
    }

    fun loadODFeeds(
        stationId: String,
        featureId: String,
        callback: (List<ODItem>?) -> Unit
    ) {
        val stationWithId = StartupFeedRepo.getStationWithId(stationId)
        val featureById = stationWithId?.getFeatureById(featureId)
        if (stationWithId != null && featureById != null) {
            val feeds = featureById.feeds
            // A feature without feeds reports null rather than an empty list.
            if (feeds.isNullOrEmpty()) {
                callback(null)
                return
            }
            val odFeeds = ArrayList<ODFeed>()
            for (feed in feeds) {
                val odFeed = ODFeedRepo.createFeed(stationWithId, featureById, feed)
                if (odFeed != null) {
                    odFeeds.add(odFeed)
                }
            }
            Logger.i(this, "Loading OD feeds...")
            CoroutineScope(Dispatchers.Main).launch {
                // Items from all feeds are joined in feed order. A feed that loads nothing adds
                // nothing, so total failure gives an empty list, not null.
                callback(odFeeds.flatMap { it.loadItems().orEmpty() })
            }
            return
        }
        callback(null)
    }

    /**
     * Search the OD content of a feature using the feature's search url
     *
     * @return [Startup.Station.Feed] the feed created for the search
     */
    fun startODSearch(
        stationId: String,
        featureId: String,
        query: String,
        callback: (List<ODItem>?) -> Unit
    ): Startup.Station.Feed {
        val stationWithId = StartupFeedRepo.getStationWithId(stationId)
        val featureById = stationWithId?.getFeatureById(featureId)
        val feed = Startup.Station.Feed()
        feed.title = "Search"
        // #QUERY# in the feature's search url is replaced by the URL-encoded query. url stays null
        // when the feature or its search url is missing.
        feed.url = featureById?.searchUrl?.replace("#QUERY#", query.urlEncodeUtf8())
        if (stationWithId != null && featureById != null) {
            val title = featureById.title
            val feedTitle = feed.title
            // If the url cannot be parsed, the search url is used as it stands; with no search url
            // the search fails at once.
            val url = try {
                URL(feed.url).withDynamicParameters()
            } catch (e: MalformedURLException) {
                Logger.e(this, e, "Could not apply dynamic url parameters")
                feed.url ?: return feed.also { it.failed = true; callback(null) }
            }
            val config = HttpProviderConfig("$title : $feedTitle ODFeed", url)
            val odFeed = ODFeed(
                stationWithId,
                featureById,
                feed,
                FeedConfig(provider = HttpProvider(config))
            )
            // The feed is returned before loading finishes. failed is set later, before the
            // callback runs, when loading yields null.
            CoroutineScope(Dispatchers.Main).launch {
                val items = odFeed.loadItems()
                if (items == null) {
                    feed.failed = true
                }
                callback(items)
            }
            return feed
        }
        // For an unknown station or feature, the callback gets null and failed is set at once.
        callback(null)
        feed.failed = true
        return feed
    }

    fun loadSocialFeed(
        stationId: String,
        featureId: String,
        callback: (List<SocialItem>?) -> Unit
    ) {
        val stationWithId = StartupFeedRepo.getStationWithId(stationId)
        val featureById = stationWithId?.getFeatureById(featureId)
        if (stationWithId != null && featureById != null) {
            val feed = SocialFeedRepo.createFeed(stationWithId, featureById)
            if (feed != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(feed.loadItems())
                }
            } else callback(null)
            return
        }
        callback(null)
    }

    fun loadYouTubeFeed(
        stationId: String,
        featureId: String,
        feedId: String,
        callback: (List<YouTubeItem>?) -> Unit
    ) {
        val stationWithId = StartupFeedRepo.getStationWithId(stationId)
        val featureById = stationWithId?.getFeatureById(featureId)
        val feedById = featureById?.getFeedById(feedId)
        if (stationWithId != null && featureById != null && feedById != null) {
            val feed = YouTubeFeedRepo.createFeed(stationWithId, featureById, feedById)
            if (feed != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(feed.loadItems())
                }
            } else callback(null)
            return
        }
        callback(null)
    }

    /**
     * Get a media request from the player provider resolver
     */
    fun getMediaRequest(
        url: String? = null,
        title: String? = null,
        isLive: Boolean = true,
        advert: Startup.Advert? = null
    ): MediaRequest? {
        // null when init has not supplied a resolver.
        return playerProvider?.resolve(url, title, isLive, advert)
    }

    @Throws(MalformedURLException::class)
    fun getStationMediaRequest(station: Startup.Station, advert: Startup.Advert?): MediaRequest? {
        return playerProvider?.resolveStation(station, advert)
    }

    @Throws(MalformedURLException::class)
    fun getAlternateStationMediaRequest(station: Startup.Station, advert: Startup.Advert?): MediaRequest? {
        return playerProvider?.resolveAlternateStation(station, advert)
    }

    /**
     * Get the user select default station definition
     *
     * @return [UserSelectDefaultStationDefinition]
     */
    fun getUserSelectDefaultStation(): Startup.UserSelectDefaultStationDefinition? {
        return StartupFeedRepo.userSelectDefaultStationDefinition
    }

    /**
     * Does the user have the option to select the default station?
     *
     * @return [Boolean]
     */
    fun canUserSelectDefaultStation(): Boolean {
        return StartupFeedRepo.userCanSelectDefaultStation()
    }

    /**
     * Get all of the app stations
     *
     * @return [List<Station>]
     */
    fun getStations(): List<Startup.Station> {
        return StartupFeedRepo.stations ?: emptyList()
    }

    /**
     * Get all of the app stations except the current station
     *
     * @return [List<Station>]
     */
    fun getOtherStations(): List<Startup.Station> {
        val station = currentStation
        val stations = getStations().toMutableList()
        // Works on a copy, so the repo's list is untouched. With no current station, every station
        // is returned.
        stations.remove(station)
        return stations
    }

    /**
     * Is there a splash advert configured for the current station?
     *
     * @return [Boolean]
     */
    fun getHasSplashAdvert(): Boolean {
        return StartupFeedRepo.getCurrentStationAdvertByType(Startup.AdvertType.SPLASH_SCREEN).isNotEmpty()
    }

    /**
     * Get all of the app areas
     *
     * @return [List<Areas>]
     */
    fun getAreas(): List<Startup.Area> {
        return StartupFeedRepo.areas
    }

    /**
     * Get the area config
     *
     * @return [AreaConfig]
     */
    fun getAreaConfig(): Startup.AreaConfig? {
        return StartupFeedRepo.areaConfig
    }

    /**
     * Is the masking option enabled for the menu icons
     *
     * @return [Boolean]
     */
    fun isMaskMenuIcons(): Boolean {
        // Icons are masked unless startup data says otherwise, including when no startup data is
        // loaded.
        return StartupFeedRepo.startup?.maskMenuIcons() ?: true
    }

    /**
     * Get the hero image url for a hero type
     *
     * @param heroType [HeroType]
     * @return [String]
     */
    fun getHeroImageUrl(heroType: Startup.HeroType): String? {
        val features = getFeaturesByType(Startup.FeatureType.HOME)
        val feature = if (features.isNotEmpty()) features.first() else null
        val features2 = getFeaturesByType(Startup.FeatureType.HOME2)
        val feature2 = if (features2.isNotEmpty()) features2.first() else null
        // HOME is preferred over HOME2.
        return if (feature == null && feature2 == null) {
            null
        } else if (feature != null) {
            feature.getDefaultHeroImage(heroType)
        } else {
            feature2?.getDefaultHeroImage(heroType)
        }
    }

    /**
     * Get the hero image error resource id for a hero type
     *
     * @param heroType [HeroType]
     * @return [Int]
     */
    fun getHeroImageRes(heroType: Startup.HeroType): Int? {
        return currentStation?.stationId?.let { HeroImageRes(it, heroType).resolve() }
    }

    /**
     * Get the hero slides of the current station
     *
     * @return List<HeroSlide>
     */
    fun getHeroSlides(): List<Startup.Station.Feature.HeroSlide> {
        return StartupFeedRepo.currentStationHomeHeroSlides
    }

    /**
     * Get the feature image url for a feature type
     *
     * @param featureType [FeatureType]
     * @return [String]
     */
    fun getFeatureImageUrl(featureType: Startup.FeatureType): String? {
        val features = getFeaturesByType(featureType)
        val feature = if (features.isNotEmpty()) features.first() else null
        return feature?.defaultImageUrl
    }

    /**
     * Get the feature image error res id for a feature type
     *
     * @param featureType [FeatureType]
     * @return [Int]
     */
    fun getFeatureIconRes(featureType: Startup.FeatureType): Int? {
        val features = getFeaturesByType(featureType)
        val feature =
            (if (features.isNotEmpty()) features.first() else null) ?: return -1
        val featureId = feature.id ?: return null
        return currentStation?.stationId?.let { FeatureIconRes(it, featureId).resolve() }
    }

}

/**
 * Preference keys. Renaming one loses the value already stored under it.
 */
private const val APP_AREA_GUID = "app_area_guid"
private const val APP_VERSION_CODE = "app_ver_code"
private const val AUTO_PLAY_ON_STARTUP = "auto_play_on_startup"
private const val AGREED_PRIVACY_POLICY = "have_agreed_privacy_policy"
private const val USE_HQ_STREAM_ON_MOBILE = "use_hq_stream_on_mobile"

/**
 * Search weights, summed per item. Higher totals sort first.
 */
private const val SCORE_EXACT_NAME_MATCH = 200
private const val SCORE_PARTIAL_NAME_MATCH = 100
private const val SCORE_PARTIAL_DESCRIPTION_MATCH = 40
private const val SCORE_EXACT_WORD_MATCH = 10
private const val SCORE_PARTIAL_WORD_MATCH = 5
private const val SCORE_PARTIAL_WORD_DESCRIPTION_MATCH = 2
