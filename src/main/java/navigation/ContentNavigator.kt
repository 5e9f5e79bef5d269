/*
 * Defines shared page state and a default navigate that updates feature, feed and page before
 * notifying every registered entry. The convenience methods all lead to either navigate, which
 * records a page change, or openPage, which lets the implementation open content. An
 * implementation therefore supplies only setPageType and openPage.
 */
package navigation

import app.ui.Payload
import callbacks.ActivityCallbacks
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed

/**
 * A screen's page state, which its fragments and their view models share: the page, feature and
 * feed shown, and the entries (toolbars, pagers) told when the page changes. A host hands it to
 * its fragments as ComponentProvider.getNavigator(); opening content goes through openPage.
 */
interface ContentNavigator {

    /** The pages; they travel between activities as ordinals, so the order is fixed. */
    enum class NavigationPage {
        NOT_DEFINED, NEWS_ITEM_DETAIL, NEWS_SEARCH, NEWS_FEEDS, ON_DEMAND, ON_DEMAND_DOWNLOADS,
        ON_DEMAND_SEARCH, ON_DEMAND_CHANNELS, SCHEDULE_DETAIL, WEB, YOU_TUBE_ITEM_DETAIL, HOME,
        HOME2PAGER, SETTINGS, DEFAULT_STATION_SETTINGS, AREA_SETTINGS, CMP_PREFERENCES, CATEGORY_SETTINGS;

        companion object {
            /**
             * An out-of-range ordinal, such as -1 or 18, gives null instead of throwing.
             */
            fun fromOrdinal(ordinal: Int): NavigationPage? = values().getOrNull(ordinal)
        }
    }

    /** Told of each page change. */
    interface NavigationEntry {
        fun onPageChanged(page: NavigationPage, feature: Feature?, feed: Feed?)
    }

    val entries: ArrayList<NavigationEntry>
    var feed: Feed?
    var pageState: ActivityCallbacks?
    var feature: Feature?

    fun setPageType(pageType: NavigationPage?)

    fun <ContentType> openPage(
        page: NavigationPage, feature: Feature?, feed: Feed? = null, content: ContentType, payload: Payload? = null
    )

    /** The page shown is now [page]: the state changes and every entry is told. */
    fun navigate(page: NavigationPage, feature: Feature? = null, feed: Feed? = null) {
        // State is written before entries are told, so an entry that reads the navigator sees the
        // new page.
        this.feature = feature
        this.feed = feed
        setPageType(page)
        // Notifies from a copy, so an entry may add or remove entries during its callback.
        entries.toList().forEach { it.onPageChanged(page, feature, feed) }
    }

    fun onPageShown(page: NavigationPage, feature: Feature?, feed: Feed?) = navigate(page, feature, feed)

    /**
     * Keeps the current feed.
     */
    fun setCurrentPage(page: NavigationPage, feature: Feature? = null) = navigate(page, feature, feed)

    /**
     * These helpers always pass a null payload.
     */
    fun navigateTo(page: NavigationPage, feature: Feature? = null, feed: Feed? = null, item: Any? = null) =
        openPage(page, feature, feed, item)

    /**
     * Passes a null feed, unlike openItem.
     */
    fun openContent(page: NavigationPage, feature: Feature?, data: Any?) = openPage(page, feature, null, data)

    fun openItem(page: NavigationPage, feature: Feature?, feed: Feed?, item: Any?) = openPage(page, feature, feed, item)

    fun addListener(entry: NavigationEntry) {
        // Adding the same entry twice keeps one copy.
        if (!entries.contains(entry)) entries.add(entry)
    }

    fun removeListener(entry: NavigationEntry) {
        entries.remove(entry)
    }
}
