/*
 * Puts a feature's feeds into a ViewPager2 through a FeedPagerAdapter and ties releasing and
 * detaching that adapter to the listener's disposal. A null feature or fragment leaves the pager
 * untouched.
 */
package app.actions

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable
import feed.FeedPagerAdapter

fun ViewPager2.bindFeatureFeeds(
    feature: Startup.Station.Feature?,
    fragment: Fragment?,
    dataListener: ItemDataListener?
) {
    val viewPager = this
    if (feature == null || fragment == null) return
    val feeds = feature.feeds ?: listOf()
    // Swiping is enabled only when there are two or more feeds.
    viewPager.isUserInputEnabled = feeds.size > 1
    val featureFeedAdapter = FeedPagerAdapter(fragment, feature, feeds)
    viewPager.adapter = featureFeedAdapter
    dataListener?.addDisposable(object : Disposable {
        override fun dispose() {
            featureFeedAdapter.release()
            viewPager.adapter = null
        }
    })
}
