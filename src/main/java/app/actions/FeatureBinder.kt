/*
 * Builds a recycler adapter for one startup feature and keeps it fed from the matching feed
 * repository. createAdapter chooses an adapter by feature type and seeds it with the repository's
 * current list. For track, schedule, social, RSS, YouTube and list-style ON_DEMAND features, it
 * also registers an Observer that pushes each new list into that adapter. The adapter and
 * observers stay in fields so that stopObserving can unregister the same observer instances and
 * release the adapter. Call createAdapter first; stopObserving then undoes what it set up and
 * clears the host listener.
 */
package app.actions

import advert.VeltaRioAdvertAdapter
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.content.AppManager
import catchup.ContentBeltCatchupAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType.*
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import recycler.BaseRecyclerView
import news.adapter.VeltaRioNewsAdapter
import app.schedule.adapter.VeltaRioScheduleAdapter
import odclick.ODItemClickListener
import odsubscribe.ODSubscribeClickListener
import ondemand.VeltaRioOdAdapter
import pager.ContentBeltPagerAdapter
import recentlyplayed.ContentBeltRecentlyPlayedAdapter
import social.ContentBeltSocialAdapter
import socialbelt.VeltaRioSocialBeltAdapter
import stations.ContentBeltStationsAdapter
import web.ContentBeltWebAdapter
import youtube.ContentBeltYouTubeAdapter

/**
 * Handles subscribing and unsubscribing from feeds as well as creating [BaseRecyclerView.StoreAdapter].
 */
class FeatureBinder(
    private val feature: Startup.Station.Feature,
    private val layoutType: Startup.LayoutType,
    private var listener: Host?
) {

    /**
     * Holds whatever the last createAdapter call returned, including null, so that stopObserving
     * can release it.
     */
    private var adapter: BaseRecyclerView.StoreAdapter<*>? = null

    /**
     * Each observer field is set only by the createAdapter branch for its feature type. The same
     * instance must be passed back on stopObserving, because a new lambda would not match the
     * registered one.
     */
    private var recentlyPlayedObserver: Observer<List<NowPlaying>>? = null
    private var scheduleObserver: Observer<List<Episode>>? = null
    private var newsObserver: Observer<List<NewsItem>>? = null
    private var odObserver: Observer<List<ODItem>>? = null
    private var youTubeObserver: Observer<List<YouTubeItem>>? = null
    private var socialObserver: Observer<List<SocialItem>>? = null

    /**
     * Observer fields that are still null are skipped, so calling this for a feature type that
     * registered nothing only releases the adapter.
     */
    fun stopObserving() {
        recentlyPlayedObserver?.let {
            // The flag picks the same list variant that was chosen at registration. Because
            // feature is a val the choice cannot change, so the observer is removed from the list
            // it was actually added to.
            if (feature.excludeNowPlayingOnHomeScreen) {
                TracksFeedRepo.stopObservingRecentlyPlayedList(it)
            } else {
                TracksFeedRepo.stopObservingRecentlyPlayedPlusNowPlayingList(it)
            }
        }
        scheduleObserver?.let {
            ScheduleFeedRepo.stopObservingComingUpEpisodes(it)
        }
        // The per-feature observers were registered only when feature.id was non-null, so a null
        // id here means there is nothing to remove.
        newsObserver?.let { observer ->
            feature.id?.let {
                NewsFeedRepo.stopObservingSortedNewsItemsForFeature(
                    observer,
                    it
                )
            }
        }
        odObserver?.let { observer ->
            feature.id?.let {
                ODFeedRepo.stopObservingSortedODForFeature(
                    observer,
                    it
                )
            }
        }
        youTubeObserver?.let { observer ->
            feature.id?.let {
                YouTubeFeedRepo.stopObservingSortedYouTubeItemsForFeature(
                    observer,
                    it
                )
            }
        }
        socialObserver?.let { observer ->
            feature.id?.let {
                SocialFeedRepo.stopObservingSocialItemsForFeature(
                    observer,
                    it
                )
            }
        }

        // Only this binder's own reference to the host is cleared here; adapters that were given
        // listener at construction keep their own copy.
        adapter?.release()
        listener = null
    }

    /**
     * Returns null for feature types with no branch, and for ADVERT_INTERNAL when the home feature
     * has no MPU advert. Either result is stored in adapter.
     */
    fun createAdapter(context: Context, lifecycleOwner: LifecycleOwner): BaseRecyclerView.StoreAdapter<*>? {
        return when (feature.type) {

            // The current list is passed to the constructor so the belt has data before the first
            // observer callback, and the observer then replaces it on each change.
            TRACK -> ContentBeltRecentlyPlayedAdapter(
                context,
                lifecycleOwner,
                layoutType,
                LanguagesFeedRepo.strings,
                recentlyPlayedList = (if (feature.excludeNowPlayingOnHomeScreen) TracksFeedRepo.recentlyPlayedList else TracksFeedRepo.recentlyPlayedPlusNowPlayingList),
                feature = feature,
                listener = listener
            ).also { adapter ->
                recentlyPlayedObserver = Observer { submitRecentlyPlayed(adapter, it) }
                // If excludeNowPlayingOnHomeScreen is set, only the recently played list is
                // observed; otherwise the list that includes now playing is observed. This matches
                // the initial list chosen above.
                if (feature.excludeNowPlayingOnHomeScreen) {
                    TracksFeedRepo.startObservingRecentlyPlayedList(recentlyPlayedObserver!!)
                } else {
                    TracksFeedRepo.startObservingRecentlyPlayedPlusNowPlayingList(
                        recentlyPlayedObserver!!
                    )
                }
            }

            // Starts from ScheduleFeedRepo.showsComingUp and then follows coming-up episode
            // updates through submitSchedule.
            SCHEDULE -> VeltaRioScheduleAdapter(
                context,
                lifecycleOwner,
                layoutType,
                episodes = ScheduleFeedRepo.showsComingUp,
                feature = feature,
                listener = listener
            ).also { adapter ->
                scheduleObserver = Observer { submitSchedule(adapter, it) }
                ScheduleFeedRepo.startObservingComingUpEpisodes(scheduleObserver!!)
            }

            // With a null feature.id the adapter starts empty and no observer is registered, so it
            // stays empty. The same holds for RSS, list-style ON_DEMAND and YOUTUBE.
            SOCIAL -> ContentBeltSocialAdapter(
                context,
                lifecycleOwner,
                layoutType,
                socialItems = (feature.id?.let { SocialFeedRepo.getSocialItemsForFeature(it) } ?: listOf()),
                feature = feature,
                listener = listener
            ).also { adapter ->
                socialObserver = Observer { submitSocialItems(adapter, it) }
                feature.id?.let {
                    SocialFeedRepo.startObservingSocialItemsForFeature(
                        socialObserver!!,
                        it
                    )
                }
            }

            RSS -> VeltaRioNewsAdapter(
                context,
                lifecycleOwner,
                layoutType,
                newsItems = (feature.id?.let { NewsFeedRepo.getSortedNewsItemsForFeature(it) } ?: listOf()),
                feature = feature,
                listener = listener
            ).also { adapter ->
                newsObserver = Observer { submitNewsItems(adapter, it) }
                feature.id?.let {
                    NewsFeedRepo.startObservingSortedNewsItemsForFeature(
                        newsObserver!!,
                        it
                    )
                }
            }

            // Links are read once when the adapter is built, and no observer is registered, so
            // later changes are not pushed to this adapter.
            WEB -> ContentBeltWebAdapter(
                context,
                lifecycleOwner,
                layoutType,
                links = (feature.id?.let { AppManager.getFeatureLinks(it) } ?: listOf()),
                feature = feature,
                listener = listener
            )

            ON_DEMAND -> {
                val feeds = feature.feeds
                // The pager is used only when displaySeriesOnHomepage is set and there is exactly
                // one feed. A null feeds gives a size of null, which is not 1, so two feeds or no
                // feeds fall through to the list adapter.
                if (feature.displaySeriesOnHomepage && feeds?.size == 1) {
                    ContentBeltPagerAdapter(
                        context,
                        lifecycleOwner,
                        layoutType,

                        LanguagesFeedRepo.strings,
                        AppManager.style,
                        feeds = feature.feeds ?: listOf(),
                        feature = feature,
                        listener = listener
                    )
                } else {
                    // This adapter takes the two click listener objects in place of the host
                    // listener.
                    VeltaRioOdAdapter(
                        context,
                        lifecycleOwner,
                        layoutType,
                        onDemandItems = (feature.id?.let { ODFeedRepo.getSortedODItemsForFeature(it) } ?: listOf()),
                        onItemClickListener = ODItemClickListener,
                        onSubscribeClickListener = ODSubscribeClickListener,
                        feature = feature
                    ).also { adapter ->
                        odObserver = Observer { submitOdItems(adapter, it) }
                        feature.id?.let {
                            ODFeedRepo.startObservingSortedODForFeature(
                                odObserver!!,
                                it
                            )
                        }
                    }
                }
            }

            YOUTUBE -> ContentBeltYouTubeAdapter(
                context,
                lifecycleOwner,
                layoutType,
                youTubeItems = (feature.id?.let { YouTubeFeedRepo.getSortedYouTubeItemsForFeature(it) } ?: listOf()),
                feature = feature,
                listener = listener
            ).also { adapter ->
                youTubeObserver = Observer { submitYouTubeItems(adapter, it) }
                feature.id?.let {
                    YouTubeFeedRepo.startObservingSortedYouTubeItemsForFeature(
                        youTubeObserver!!,
                        it
                    )
                }
            }

            STATIONS -> ContentBeltStationsAdapter(
                context,
                lifecycleOwner,
                layoutType,
                stations = AppManager.getOtherStations(),
                listener = listener
            )

            // The advert comes from the home feature's MPU advert, not from this feature. When
            // there is no home feature or no such advert, the branch yields null.
            ADVERT_INTERNAL -> AppManager.getHomeFeature()
                ?.getAdvertByType(Startup.AdvertType.MPU)?.let { advert ->
                    VeltaRioAdvertAdapter(
                        context,
                        lifecycleOwner,
                        advert = advert
                    )
                }

            // Catch-up episodes are read once with no observer, so stopObserving has nothing to
            // unregister for this type.
            CATCHUP -> ContentBeltCatchupAdapter(
                context,
                lifecycleOwner,
                layoutType,
                episodes = ScheduleFeedRepo.recentCatchupEpisodes,
                feature = feature,
                listener = listener
            )

            // Receives only the host listener, with no layout type, feature or initial data.
            SOCIAL_BELT -> VeltaRioSocialBeltAdapter(
                context,
                lifecycleOwner,
                listener = listener
            )

            else -> null

        }.also {
            // Stores the result even when it is null, so an adapter from an earlier call is no
            // longer referenced here.
            adapter = it
        }
    }

    /**
     * Each submit helper turns a null emission into an empty list, so the adapter is cleared
     * rather than left unchanged.
     */
    private fun submitSocialItems(adapter: ContentBeltSocialAdapter, it: List<SocialItem>?) {
        adapter.updateItems(it ?: emptyList())
    }

    private fun submitNewsItems(adapter: VeltaRioNewsAdapter, it: List<NewsItem>?) {
        adapter.updateItems(it ?: emptyList())
    }

    private fun submitRecentlyPlayed(adapter: ContentBeltRecentlyPlayedAdapter, it: List<NowPlaying>?) {
        adapter.updateItems(
            it ?: emptyList()
        )
    }
    private fun submitOdItems(adapter: VeltaRioOdAdapter, it: List<ODItem>?) {
        adapter.updateItems(
            it ?: emptyList()
        )
    }
    private fun submitYouTubeItems(adapter: ContentBeltYouTubeAdapter, it: List<YouTubeItem>?) {
        adapter.updateItems(it ?: emptyList())
    }
    private fun submitSchedule(adapter: VeltaRioScheduleAdapter, it: List<Episode>?) {
        // The schedule adapter is updated through submitEpisodes instead of updateItems.
        adapter.submitEpisodes(
            it ?: emptyList()
        )
    }
}
