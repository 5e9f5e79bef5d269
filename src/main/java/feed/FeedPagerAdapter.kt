/*
 * Gives a ViewPager2 one page per feed of a feature. Each page is a news or YouTube list fragment
 * created from the feature and feed ids, and the state adapter calls createFragment again whenever
 * it needs a page.
 */
package feed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import rss.NewsFeedFragment
import youtube.YouTubeFeedFragment

/** A page per feed of a feature: the feed's list, as the feature's type shows it. */
class FeedPagerAdapter(
    fragment: Fragment,
    private val feature: Startup.Station.Feature,
    private var feeds: List<Startup.Station.Feed>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = feeds.size

    override fun createFragment(position: Int): Fragment = feeds[position].id.let {
        // RSS and YOUTUBE feeds get their list fragments, and any other feature type gets a blank
        // Fragment.
        when (feature.type) {
            Startup.FeatureType.RSS -> NewsFeedFragment.create(feature.id, it)
            Startup.FeatureType.YOUTUBE -> YouTubeFeedFragment.create(feature.id, it)
            else -> Fragment()
        }
    }

    fun release() {
        // Empties the feeds so getItemCount reports zero; no change notice is sent here.
        feeds = emptyList()
    }
}
