/*
 * Provides a resettable ContentNavigator whose singleton subclasses each serve one screen. start
 * records the route source and shows the first page, and release empties everything, including the
 * entries. The base openPage only records the page. Subclasses intercept some pages to push
 * fragments or open views on their host and fall back to navigate for the rest.
 */
package navigation

import app.ui.Payload
import callbacks.ActivityCallbacks
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage
import scheduledetail.ScheduleDetailPagerFragment

/**
 * The page state of one section screen (news, on demand, schedule, web page, videos), shared by
 * its fragments and toolbar: the screen's view model starts it on its first page and releases it
 * when cleared. Opening a page makes it the current page, and the entries hear of it.
 */
open class SectionNavigator : ContentNavigator {
    override val entries = arrayListOf<NavigationEntry>()
    override var feed: Feed? = null
    override var pageState: ActivityCallbacks? = null
    override var feature: Feature? = null
    /**
     * Readable by anyone, but written only through setPageType, which navigate calls.
     */
    var page: NavigationPage? = null
        private set

    override fun setPageType(pageType: NavigationPage?) {
        page = pageType
    }

    override fun <ContentType> openPage(
        page: NavigationPage, feature: Feature?, feed: Feed?, content: ContentType, payload: Payload?
    ) = navigate(page, feature, feed)

    /**
     * pageState is set first, so entries notified by navigate can already reach it.
     */
    protected fun start(routeSource: ActivityCallbacks?, page: NavigationPage, feature: Feature?, feed: Feed?) {
        pageState = routeSource
        navigate(page, feature, feed)
    }

    /**
     * Entries are cleared too, so listeners must register again when the screen is set up anew.
     * The singleton object itself lives on.
     */
    fun release() {
        entries.clear()
        pageState = null
        feature = null
        feed = null
        page = null
    }
}

object NewsNavigator : SectionNavigator() {
    /**
     * Gives public access to the protected start.
     */
    fun setUp(routeSource: ActivityCallbacks?, page: NavigationPage, feature: Feature?, feed: Feed?) =
        start(routeSource, page, feature, feed)
}

object OnDemandNavigator : SectionNavigator() {
    fun setUp(routeSource: ActivityCallbacks?, page: NavigationPage, feature: Feature?, feed: Feed?) =
        start(routeSource, page, feature, feed)

    /** The downloads page, a search (its query the content) and a channel's feed open on the on-demand screen. */
    override fun <ContentType> openPage(
        page: NavigationPage, feature: Feature?, feed: Feed?, content: ContentType, payload: Payload?
    ) = when {
        // These three cases act on the host only when pageState has the right type, and they skip
        // navigate, so the recorded page does not change. In every other case the page is only
        // recorded.
        page == NavigationPage.ON_DEMAND && feed != null && pageState is downloads.ToolbarHost ->
            (pageState as downloads.ToolbarHost).fragments.push(ondemand.OnDemandFragment.create(feature?.id, feed.id))
        page == NavigationPage.ON_DEMAND_DOWNLOADS && pageState is ondemand.DownloadsOpener ->
            (pageState as ondemand.DownloadsOpener).openDownloads()
        // content is smart-cast to String here.
        page == NavigationPage.ON_DEMAND_SEARCH && content is String && pageState is downloads.ToolbarHost ->
            (pageState as downloads.ToolbarHost).openSearch(content, feature?.id)
        else -> navigate(page, feature, feed)
    }
}

object ScheduleNavigator : SectionNavigator() {
    fun initialise(routeSource: ActivityCallbacks?, page: NavigationPage, feature: Feature?) =
        start(routeSource, page, feature, null)

    /** A programme (its day and index in the day) opens its details on the schedule screen's stack. */
    override fun <ContentType> openPage(
        page: NavigationPage, feature: Feature?, feed: Feed?, content: ContentType, payload: Payload?
    ) {
        val at = content as? Pair<*, *>
        val day = at?.first as? Int
        val index = at?.second as? Int
        // Pair(2, 5) pushes the details for day 2, index 5, while a negative index or non-Int
        // parts push nothing. navigate runs in every case.
        if (page == NavigationPage.SCHEDULE_DETAIL && day != null && index != null && index >= 0) {
            (pageState as? schedules.FragmentHost)?.fragments?.push(ScheduleDetailPagerFragment.newInstance(day, index))
        }
        navigate(page, feature, feed)
    }
}

object WebViewSession : SectionNavigator() {
    /**
     * Starts without a feature or feed.
     */
    fun startPage(routeSource: ActivityCallbacks?, page: NavigationPage) = start(routeSource, page, null, null)
}

object YouTubeSession : SectionNavigator() {
    /** The video the last opened page shows, if any. */
    var item: Any? = null
        private set

    override fun <ContentType> openPage(
        page: NavigationPage, feature: Feature?, feed: Feed?, content: ContentType, payload: Payload?
    ) {
        // Stored before navigate, so entries can read the new item.
        item = content
        navigate(page, feature, feed)
    }

    fun open(routeSource: ActivityCallbacks?, page: NavigationPage, feature: Feature?, feed: Feed?) =
        start(routeSource, page, feature, feed)
}
