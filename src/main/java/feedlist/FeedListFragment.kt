/*
 * Shows one on-demand feed's episodes, using the feature and feed ids in its arguments. When the
 * view is created, it starts a feed load through AppManager and hands the repo's LiveData for that
 * feed to the EmptyStateODItemRecyclerView, with itself as listener. The rows' action, download
 * and share requests come back here and go to the activity when it is a PlayBarHost. newInstance
 * puts the ids where onViewCreated reads them.
 */
package feedlist

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import mvvm.ViewCallbackFragment
import androidx.lifecycle.MutableLiveData
import app.actions.OnDemandListListener
import app.actions.setODItems
import app.content.AppManager
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM.PlayBarHost
import consent.ConsentItem
import consent.ConsentItemType
import downloads.DownloadRequest
import navigation.ShareTextBuilder
import share.ShareHelper

/**
 * One on-demand feed's episodes, loaded afresh when the list opens; a row plays its episode, and its
 * menu (share, play, download) goes to the host screen. Without a feed the list shows its empty state.
 */
class FeedListFragment : ViewCallbackFragment(R.layout.fragment_feed_list), OnDemandListListener {


    /**
     * Null when the activity is not a PlayBarHost, and the request is then dropped.
     */
    private fun host() = activity as? PlayBarHost

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val featureId = arguments?.getString(FEATURE_ID)
        val feedId = arguments?.getString(FEED_ID)
        // A missing feature is replaced by an empty Feature before the list is set up, and the
        // root view must be an EmptyStateODItemRecyclerView or the cast below throws.
        val feature = featureId?.let { AppManager.getFeatureById(it) }
        val stationId = AppManager.getCurrentStation()?.stationId
        // The load needs the current station and both ids. Its completion callback is empty
        // because the list reads the repo's LiveData, not the load's result.
        if (stationId != null && featureId != null && feedId != null) AppManager.loadODFeed(stationId, featureId, feedId) {}
        // Without a feed id the recycler gets a LiveData of an empty list and shows its empty
        // state.
        val items = feedId?.let { ODFeedRepo.getItemsForFeed(it) } ?: MutableLiveData(emptyList())
        (view as EmptyStateODItemRecyclerView).setODItems(feature ?: Startup.Station.Feature(),
            feedId?.let { feature?.getFeedById(it) }, LiveDataHolder(items), null, viewLifecycleOwner, this, true)
    }

    override fun onItemsReady(consentItemType: ConsentItemType, items: MutableList<ConsentItem>) {
        host()?.showActions(consentItemType, items)
    }

    override fun onDownloadRequested(downloadState: DownloadRequest) {
        host()?.startDownload(downloadState)
    }

    /**
     * ShareHelper hands back a URL for the episode, or null. The share text then uses the Play
     * Store URL, and failing that an empty string; a missing share template also becomes empty.
     */
    override fun onShareRequested(odItem: ODItem) = ShareHelper.share(odItem) { url ->
        host()?.shareContent(ShareTextBuilder.buildShareText(LanguagesFeedRepo.getStrings().share_podcast_text ?: "", odItem.title,
            AppManager.getCurrentStation()?.name, AppManager.getTwitterHandle(), url ?: AppManager.getPlayStoreUrl() ?: ""))
    }

    companion object {
        private const val FEATURE_ID = "feature_id"
        private const val FEED_ID = "feed_id"

        /**
         * Either id may be null; onViewCreated then skips the load, and a null feed id gives an
         * empty list.
         */
        fun newInstance(featureId: String?, feedId: String?) =
            FeedListFragment().apply { arguments = bundleOf(FEATURE_ID to featureId, FEED_ID to feedId) }
    }
}
