/*
 * Turns openPage requests into calls on the home host, choosing the host method by page. Pages it
 * does not open itself fall back to a local page change. The host and the activity callbacks
 * arrive through attach and stay until replaced.
 */
package navigation

import com.renvolia.templateapp.core.cmp.TACMPRepo
import inject.ServiceDelegate
import app.ui.Payload
import callbacks.ActivityCallbacks
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage

/**
 * The home screen's navigator: its pages share this page state, and the content they open goes
 * to the home host's screens (an item of a news or video feed opens its detail pager at the item).
 */
object NavigatorHolder : ContentNavigator {
    private var host: HomeActivityVM.HomeActivityHost? = null
    private var page: NavigationPage? = null

    override val entries = arrayListOf<NavigationEntry>()
    override var feed: Feed? = null
    override var pageState: ActivityCallbacks? = null
    override var feature: Feature? = null
    private val cmpRepo: TACMPRepo by ServiceDelegate()

    fun attach(host: HomeActivityVM.HomeActivityHost?, callbacks: ActivityCallbacks?) {
        this.host = host
        pageState = callbacks
    }

    override fun setPageType(pageType: NavigationPage?) {
        page = pageType
    }

    override fun <ContentType> openPage(
        page: NavigationPage, feature: Feature?, feed: Feed?, content: ContentType, payload: Payload?
    ) {
        // Until attach supplies a host, every openPage call does nothing, including the fallback
        // page change.
        val host = host ?: return
        val featureId = feature?.id
        val feedId = feed?.id
        // Opening a host screen does not call navigate, so the stored page, feature and feed stay
        // as they were.
        when (page) {
            NavigationPage.NEWS_ITEM_DETAIL -> host.openNews(featureId, feedId,
                feedId?.let { NewsFeedRepo.getNewsItemsForFeed(it)?.value?.indexOfFirst { item -> item == content } } ?: 0)
            NavigationPage.YOU_TUBE_ITEM_DETAIL -> host.openYouTube(featureId, feedId,
                feedId?.let { YouTubeFeedRepo.getYouTubeItemsFor(it)?.value?.indexOfFirst { item -> item == content } } ?: 0)
            // Null content searches for an empty string.
            NavigationPage.NEWS_SEARCH -> host.openNewsSearch(content?.toString() ?: "", featureId)
            NavigationPage.SCHEDULE_DETAIL -> (content as? Pair<*, *>)?.let {
                // Content must be a Pair: a part that is not an Int becomes 0, and any other
                // content opens nothing.
                host.openSchedule(it.first as? Int ?: 0, it.second as? Int ?: 0)
            }
            NavigationPage.WEB -> (content as? String)?.let { host.openWebView(it, feature?.title) }
            NavigationPage.ON_DEMAND -> host.openOnDemand(featureId, feedId)
            NavigationPage.ON_DEMAND_DOWNLOADS -> host.openOnDemandDownloads()
            NavigationPage.DEFAULT_STATION_SETTINGS -> host.openDefaultStationSelection()
            NavigationPage.AREA_SETTINGS -> host.openAreas()
            NavigationPage.CATEGORY_SETTINGS -> host.openCategories()
            NavigationPage.CMP_PREFERENCES -> cmpRepo.showPreferences()
            else -> navigate(page, feature, feed)
        }
    }
}
