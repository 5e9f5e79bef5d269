/*
 * Supplies ViewPager2 with one page per configured feature, in list order, and builds each page's
 * fragment from the feature's type. Most types map to a plain fragment. YouTube, RSS and on-demand
 * pages also get the feature id and, where needed, a feed id from the feature's feed list.
 * Unrecognised types fall back to the home page.
 */
package app.feature

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import rss.RssFragment
import feedlist.FeedListFragment
import ondemand.OnDemandFragment
import otherapps.OtherAppsFragment
import recordaudio.RecordAudioFragment
import sleeptimer.SleepTimerFragment
import social.SocialFragment
import stations.StationsFragment
import contact.ContactFragment
import track.TrackFragment
import youtube.YoutubeFragment
import home.HomeFragment
import numbers.isGreaterThan

class FeaturePagerAdapter(frag: Fragment, private val features: List<Feature>) :

    FragmentStateAdapter(frag) {

    override fun getItemCount(): Int {
        return features.size
    }

    override fun createFragment(position: Int): Fragment {

        // The feature is looked up on every call; ViewPager2 only asks for positions below
        // getItemCount.
        return when (features[position].type) {
            FeatureType.HOME2 -> HomeFragment()
            FeatureType.TRACK -> TrackFragment()
            FeatureType.SOCIAL -> SocialFragment()
            FeatureType.OTHER_APPS -> OtherAppsFragment()
            FeatureType.FAVOURITES -> app.favourite.FavouritesFragment()
            FeatureType.YOUTUBE -> YoutubeFragment.newInstance(features[position].id)

            FeatureType.CONTACT -> ContactFragment()
            FeatureType.SLEEP_TIMER -> SleepTimerFragment()
            FeatureType.RECORD_AUDIO -> RecordAudioFragment()

            // When isGreaterThan(feeds.size, 1) holds, the on-demand page is used. Exactly one
            // feed opens a list for that feed's id. Null or empty feeds give a feed list built
            // with no arguments.
            FeatureType.ON_DEMAND -> {
                val feeds = features[position].feeds
                if (feeds != null && isGreaterThan(feeds.size, 1)) OnDemandFragment.create(features[position].id)
                else if (feeds?.size == 1) FeedListFragment.newInstance(features[position].id, features[position].feeds?.firstOrNull()?.id)
                else FeedListFragment()
            }
            // Only the first feed's id is passed, and it is null when the feature has no feeds.
            FeatureType.RSS -> RssFragment.newInstance(
                features[position].id,
                features[position].feeds?.firstOrNull()?.id
            )

            FeatureType.STATIONS -> StationsFragment()

            else -> HomeFragment()
        }
    }

    fun refresh() {
    }


}
