/*
 * Hosts a feature's YouTube feed list inside Home, and turns a move to the item detail page into a
 * request to the host activity. A YouTubeFeedFragment for the feature's first feed goes into a
 * plain container. While the fragment is resumed, the session's page changes reach onPageChanged,
 * which finds the item's index in its feed.
 */
package youtube

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.content.AppManager
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage
import navigation.YouTubeSession

/** The YOUTUBE feature's page in Home's pager: its first feed; a tapped video opens the YouTube screen at it. */
class YoutubeFragment : Fragment(), NavigationEntry {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(inflater.context).apply { id = R.id.fragmentContainer }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // On recreation the child manager restores the earlier feed fragment itself, so it is not
        // replaced here.
        if (savedInstanceState != null) return
        val featureId = requireArguments().getString("feature_id")
        // This is null when the id is missing, the feature is unknown or the feature has no feeds.
        val feedId = featureId?.let { AppManager.getFeatureById(it) }?.feeds?.firstOrNull()?.id
        childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, YouTubeFeedFragment.create(featureId, feedId)).commit()
    }

    override fun onResume() {
        super.onResume()
        // Listening only between resume and pause keeps a paused page from reacting to session
        // changes.
        YouTubeSession.addListener(this)
    }

    override fun onPause() {
        YouTubeSession.removeListener(this)
        super.onPause()
    }

    override fun onPageChanged(page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        if (page != NavigationPage.YOU_TUBE_ITEM_DETAIL) return
        // For example, if the session's item is third in its feed, idx is 2. An item that is not
        // found gives -1, and a missing feed or item list gives 0; either way the screen opens at
        // 0.
        val idx = feed?.id?.let { YouTubeFeedRepo.getYouTubeItemsFor(it)?.value }?.indexOf(YouTubeSession.item) ?: 0
        (activity as? HomeActivityVM.HomeActivityHost)?.openYouTube(feature?.id, feed?.id, idx.coerceAtLeast(0))
    }

    companion object {
        fun newInstance(featureId: String?) = YoutubeFragment().apply { arguments = bundleOf("feature_id" to featureId) }
    }
}
