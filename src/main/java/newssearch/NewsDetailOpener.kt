/*
 * Routes the news-item detail page to the article pager and hands every other page to the wrapped
 * navigator by delegation. The start index is where the tapped article sits in its feed's list,
 * matched by identity.
 */
package newssearch

import app.ui.Payload
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import navigation.ContentNavigator
import navigation.ContentNavigator.NavigationPage

/** The screen that opens the article pager of a feed at an article. */
interface NewsDetailOpener {
    fun openNewsDetail(featureId: String?, feedId: String?, startIdx: Int)
}

/**
 * The news screen's navigator for its lists: an article opened goes to the article pager at that
 * article of its feed; any other page goes to [navigator].
 */
class NewsItemNavigator(private val navigator: ContentNavigator, private val opener: NewsDetailOpener?) :
    ContentNavigator by navigator {

    /**
     * navigateTo takes the same route as openPage, so both entry points reach the detail check.
     */
    override fun navigateTo(page: NavigationPage, feature: Feature?, feed: Feed?, item: Any?) =
        openPage(page, feature, feed, item)

    override fun <ContentType> openPage(
        page: NavigationPage, feature: Feature?, feed: Feed?, content: ContentType, payload: Payload?
    ) {
        // Any page other than news detail goes to the wrapped navigator unchanged.
        if (page != NavigationPage.NEWS_ITEM_DETAIL) return navigator.openPage(page, feature, feed, content, payload)
        val feedId = feed?.id
        // Matching uses ===, so an equal but distinct item is not found. No feed, no cached list
        // or no match all give 0; for example, indexOfFirst's -1 is raised to 0. With no opener
        // nothing opens.
        opener?.openNewsDetail(feature?.id, feedId,
            feedId?.let { NewsFeedRepo.getNewsItemsForFeed(it)?.value?.indexOfFirst { it === content } }?.coerceAtLeast(0) ?: 0)
    }
}
