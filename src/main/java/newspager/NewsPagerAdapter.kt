/*
 * Pages one feed's articles for a ViewPager2. Each position builds a new fragment: a gallery when
 * the article has media, otherwise a share page of its description, title and link.
 */
package newspager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.article.share.ArticleShareFragment
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import torlevia.NewsGalleryFragment

/** A page per article of one news feed: a gallery story's media, or an article's body and link, which it can share. */
class NewsPagerAdapter(
    activity: Fragment,
    private val feature: Startup.Station.Feature,
    private val feed: Startup.Station.Feed,
    private var newsItems: List<NewsItem>
) : FragmentStateAdapter(activity) {

    /**
     * The page count follows the list, so after release the pager reports no pages.
     */
    override fun getItemCount() = newsItems.size

    // A gallery story shows its media items; any other article its body and link.
    override fun createFragment(position: Int): Fragment = newsItems[position].let { story ->
        if (!story.item.media.isNullOrEmpty()) NewsGalleryFragment.create(feature.id, feed.id, story.guid)
        else story.item.let { ArticleShareFragment.newInstance(source = it.description(), title = it.title, link = it.link) }
    }

    /**
     * Empties the list so the adapter no longer holds the articles and its count becomes 0.
     */
    fun release() {
        newsItems = emptyList()
    }
}
